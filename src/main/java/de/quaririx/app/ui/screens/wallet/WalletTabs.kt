/*
 * Builds one Tab per title and uses each title's position in tabTitles as its index. Clicking a
 * tab writes that index into selectedTab, which the labels read to restyle.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

private class WalletTabs(
    private val tabTitles: List<String>,
    private val selectedTab: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        tabTitles.forEachIndexed { index, title ->
            val selected = selectedTab.intValue == index
            // Remembered per index, so each tab keeps the same click lambda across recompositions.
            val onClick = remember(index) { { selectedTab.intValue = index } }
            Tab(
                selected = selected,
                onClick = onClick,
                text = { WalletTabLabel(title, index, selectedTab)() },
            )
        }
    }
}
