/*
 * Draws the premium screen's tab strip as a lazy list item and keeps the selection in a shared
 * MutableIntState. Clicking a tab writes its index into that state. The row, the indicator and the
 * labels all read it back, so a selection change recomposes them together.
 */
package de.quaririx.app.ui.screens.premium

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText2

internal class PremiumTabsItem(
    private val selectedTab: MutableIntState,
    private val tabs: List<String>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun LazyItemScope.invoke() {
        // selectedTab must stay between 0 and tabs.size minus one, because the indicator looks up
        // positions by that value; with three tabs, a stored 3 has no position to offset to.
        TabRow(
            selectedTabIndex = selectedTab.intValue,
            containerColor = bwCard,
            contentColor = bwAccent,
            indicator = { positions ->
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(positions[selectedTab.intValue]),
                    color = bwAccent
                )
            }
        ) {
            tabs.forEachIndexed { index, label ->
                val onClick = remember(index) {
                    {
                        selectedTab.intValue = index
                    }
                }
                // The selected label switches to the accent color and semibold; with index 1
                // selected, tabs 0 and 2 stay bwText2 at normal weight.
                Tab(
                    selected = selectedTab.intValue == index,
                    onClick = onClick,
                    text = {
                        Text(
                            label,
                            color = if (selectedTab.intValue == index) bwAccent else bwText2,
                            fontSize = 13.sp,
                            fontWeight = if (selectedTab.intValue == index) FontWeight.SemiBold else FontWeight.Normal
                        )
                    }
                )
            }
        }
    }
}
