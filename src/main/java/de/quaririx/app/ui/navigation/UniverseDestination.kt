/*
 * Binds the universe screen into the navigation graph, mapping each screen callback to a navigate
 * or pop on the shared NavHostController.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.universe.UniverseScreen

internal class UniverseDestination(private val navController: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        UniverseScreen(
                onBack = {
                    // Without a previous entry, fall back to the profile above the main screen
                    if (!navController.popBackStack()) {
                        // popBackStack returns false when nothing could be popped, which is the
                        // only case that reaches this navigate.
                        navController.navigate(Route.Profile.path) {
                            // Main stays and everything above it is cleared, so the profile lands
                            // directly on main.
                            popUpTo(Route.Main.path) { inclusive = false }
                        }
                    }
                },
                onNavigateToStreamSetup = { navController.navigate(Route.StreamSetup.path) },
                onNavigateToCommunity = { navController.navigate(Route.Community.path) },
                onNavigateToWatch = { u -> navController.navigate("stream_feed/$u") },
                onNavigateToGalaxy = { navController.navigate(Route.GalaxyDashboard.path) },
        )
    }
}
