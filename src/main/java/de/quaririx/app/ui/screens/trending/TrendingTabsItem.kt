/*
 * Renders a horizontally scrolling strip with one chip per TrendingTab entry and keeps the chosen
 * tab as an index in a shared MutableIntState. Tapping a chip writes its index there, and each
 * chip compares that value with its own index to show itself as selected.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class TrendingTabsItem(
    private val tabs: kotlin.enums.EnumEntries<TrendingTab>,
    private val selectedTab: androidx.compose.runtime.MutableIntState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keys run tab_0, tab_1 and so on, following the enum order.
            items(tabs.size, key = { "tab_$it" }) { index ->
                val label = androidx.compose.ui.res.stringResource(tabs[index].label)
                val selected = selectedTab.intValue == index
                TrendingTabChip(label = label,selected =selected,onClick = { selectedTab.intValue = index } )
            }
        }
    }
}
