/*
 * Draws one tab's title. It is bold BwAccent when its index equals the shared selected-tab value,
 * and BwText2 at normal weight otherwise.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText2

internal class WalletTabLabel(
    private val title: String,
    private val index: Int,
    private val selectedTab: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // Reading selectedTab here makes every label recompose on a selection change, so only the
        // label whose index matches is highlighted.
        val selected = selectedTab.intValue == index
        Text(
            title,
            color = if (selected) BwAccent else BwText2,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
