/*
 * Builds the body of a navigation rail: spacing, a live button, then one rail item per entry in
 * tabs. The item whose route equals currentRoute is shown as selected. Tapping an item navigates
 * to its route with the options from navigateOptions, so tab switches reuse one back stack rooted
 * at the graph's start destination.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

class WaveBluNavigationRailContent(
    private val onGoLive: () -> Unit,
    private val currentRoute: String?,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(navigationRailContent: ColumnScope) {
        Spacer(modifier = Modifier.height(8.dp))
        LiveRailButton(onClick = onGoLive)
        Spacer(modifier = Modifier.height(16.dp))
        for (tab in tabs) {
            // Exact string match, so a null currentRoute leaves every tab unselected.
            val selected = currentRoute == tab.route
            // Keyed on controller and tab, so recomposition reuses the same click lambda.
            val onClick = remember(navController, tab) {
                {
                    navController.navigate(tab.route) {
                        navigateOptions(navController, this)
                    }
                    // Ends the lambda with Unit so its type is () -> Unit, as onClick expects.
                    Unit
                }
            }
            NavigationRailItem(
                selected = selected,
                onClick = onClick,
                icon = { NavigationRailTabIcon(currentRoute, tab) },
                label = { NavigationRailTabLabel(tab) },
                colors = NavigationRailItemDefaults.colors(
                    selectedIconColor = bwAccent,
                    selectedTextColor = bwAccent,
                    indicatorColor = bwAccent.copy(alpha = 0.12f),
                    unselectedIconColor = bwText2,
                ),
            )
        }
    }

    // Pops back to the start destination, saving and restoring the tab state.
    private fun navigateOptions(navController: NavController, builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        // Repeated taps on the current tab do not stack a duplicate destination.
        builder.launchSingleTop = true
        // Returning to a tab brings back the state saved by the popUpTo above.
        builder.restoreState = true
    }
}
