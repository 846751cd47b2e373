/*
 * Wraps CivWarWebScreen as a destination whose invoke operator maps each screen callback to a
 * NavHostController call: back pops the stack, while the other actions push a new route on top of
 * this screen.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.gaming.CivWarWebScreen

internal class CivWarWebDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CivWarWebScreen(
            onBack = { navController.popBackStack() },
            onGoLive = { navController.navigate(Route.StreamSetup.path) },
            onChooseCiv = { navController.navigate(Route.Universe.path) },
            onWatch = { room -> navController.navigate("watch/" + room) },
        )
    }
}
