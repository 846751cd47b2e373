/*
 * Shows the galaxy web screen, popping back on request and navigating to whatever route string the
 * screen hands over.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.universe.GalaxyWebScreen

internal class GalaxyDashboardDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        GalaxyWebScreen(
            onBack = { navController.popBackStack() },
            onNavigate = { destination ->
                navController.navigate(destination) {
                    // Removing the dashboard itself as well (inclusive) means pressing back from
                    // the target skips the dashboard, and launchSingleTop avoids stacking a
                    // duplicate when the target is already on top.
                    popUpTo(Route.GalaxyDashboard.path) { inclusive = true }
                    launchSingleTop = true
                }
            }
        )
    }
}
