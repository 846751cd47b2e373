/*
 * Shows UniverseScreen and forwards its watch requests to the injected onNavigateToWatch callback,
 * while the back callback first tries a plain pop before routing elsewhere.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

import de.quaririx.app.ui.screens.universe.UniverseScreen

/**
 * UNIVERSE tab content. Going back falls back to the profile tab when there is
 * nothing left on the back stack.
 */
internal class UniverseTabContent(
    private val navController: NavController,
    private val onNavigateToWatch: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        UniverseScreen(
            null,
            onBack = {
                if (!navController.popBackStack()) {
                    navController.navigate(Route.Profile.path) {
                        // Clears entries up to the graph's start destination and saves their
                        // state, so it can be restored when that destination is revisited.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Avoids putting a second Profile entry on the stack when Profile is
                        // already on top.
                        launchSingleTop = true
                        // Brings back any state saved earlier for the Profile destination instead
                        // of starting it fresh.
                        restoreState = true
                    }
                }
            },
            onNavigateToWatch = onNavigateToWatch,
        )
    }
}
