/*
 * Renders the shop screen inside the caller's column: a title, the wallet balance bar, a
 * scrollable tab row and the content of the selected tab. The class keeps no state of its own and
 * works only on the state objects passed in. selectedTab is read to choose the tab content and
 * written by tab clicks, so each click recomposes the block with the new tab. The currency tab can
 * only set playCreditsOffen to true, and nothing here resets it.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Kapselt Layout und Tab-Inhalte des Shop-Screens. */
internal class ShopScreenContent(
    private val viewModel: WalletViewModel,
    private val state: State<WalletUiState>,
    private val selectedTab: MutableIntState,
    private val tabs: List<String>,
    private val playCreditsOffen: MutableState<Boolean>
)
{
    /**
     * As a ColumnScope extension this can only be called inside a column. The inner column takes
     * 92% of the available height, so a 1000 dp parent gives it 920 dp.
     */
    @Composable
    fun ColumnScope.Content(
    )
        {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.92f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Shop",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                color = bwText,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            // If the wallet or its balances are null, each currency shows 0 instead of failing.
            val bal = state.value.wallet
            WalletBalanceBar(
                bal?.balances?.credits ?: 0L,
                bal?.balances?.funken ?: 0L,
                bal?.balances?.runen ?: 0L
            )

            Spacer(Modifier.height(8.dp))

            // The indicator and divider are left empty, so only the tab text's colour and weight
            // mark the selection; the line below stands in for the divider.
            ScrollableTabRow(
                selectedTabIndex = selectedTab.intValue,
                containerColor = Color.Transparent,
                contentColor = bwAccent,
                edgePadding = 16.dp,
                indicator = {},
                divider = {}
            ) {
                // Each tab's index is its position in tabs, and the when below links indexes 0 to
                // 3 to fixed contents. The list order must therefore match: the second title
                // always opens cosmetics.
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab.intValue == index,
                        onClick = { selectedTab.intValue = index },
                        text = {
                            Text(
                                text = title,
                                color = if (selectedTab.intValue == index)
                                    bwAccent else bwText2,
                                fontWeight = if (selectedTab.intValue == index)
                                    FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    )
                }
            }

            HorizontalDivider(thickness = 1.dp, color = bwSurface)

            // An index above 3 shows nothing below the divider.
            when (selectedTab.intValue) {
                0 -> CurrencyTab(
                    uiState = state.value,
                    vm = viewModel,
                    onPlayCreditsClick = { playCreditsOffen.value = true }
                )
                // The categories are matched as exact, case-sensitive strings, so cosmetics and
                // badges share one tab.
                1 -> CosmeticsTab(
                    items = state.value.shopItems
                        .filter { it.category == "cosmetic" || it.category == "badge" },
                    vm = viewModel
                )
                // Only items whose category is exactly "gift" appear here.
                2 -> GiftsTab(
                    items = state.value.shopItems
                        .filter { it.category == "gift" },
                    vm = viewModel
                )
                3 -> RulesTab()
            }
        }
    }

}
