/*
 * Opens the planner root for its destination. It forwards the optional "start" route argument as
 * the target, and back pops the stack.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.planer.PlanerRoot

internal class PlanerRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Stays null when the argument is absent; PlanerRoot receives it as ziel.
        val start = entry.arguments?.getString("start")
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() }}
        PlanerRoot(ziel = start, onZurueck = onBack)
    }
}
