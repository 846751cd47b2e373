/*
 * Shows the agency web page in GalaxyWebScreen and turns the route strings it reports into native
 * navigation; back pops, while a reported route takes the agency entry's place.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.universe.GalaxyWebScreen

internal class GalaxyWebDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        GalaxyWebScreen(
            onBack = { navController.popBackStack() },
            onNavigate = { route ->
                // Replace the agency entry with the chosen native route
                navController.navigate(route) {
                    // Inclusive popping removes the agency entry too, so a stack Home, Agency
                    // becomes Home, target and back skips the web page.
                    popUpTo(Route.Agency.path) {
                        inclusive = true
                    }
                    // A target already on top after popping is reused, not duplicated.
                    launchSingleTop = true
                }
            },
            url = "https://app-host.example/agency.html",
        )
    }
}
