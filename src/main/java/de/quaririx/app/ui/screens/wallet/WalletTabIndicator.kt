/*
 * Draws the tab row's underline indicator in BwAccent, placed under the tab whose index
 * selectedTab holds.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.theme.BwAccent

private class WalletTabIndicator(
    private val selectedTab: MutableIntState,
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // Reading intValue here makes the indicator recompose and move when the selection changes.
        // The index must be a valid position in tabPositions, or the lookup throws.
        TabRowDefaults.SecondaryIndicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab.intValue]),
            color = BwAccent
        )
    }
}
