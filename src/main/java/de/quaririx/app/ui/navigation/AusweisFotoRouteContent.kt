/*
 * Shows the ID photo screen for its navigation destination. The screen's back action pops the
 * navigation back stack.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.ageverification.AusweisFotoScreen

internal class AusweisFotoRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on navController, so a new lambda is built only when the controller itself
        // changes. Otherwise the same instance is reused.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() }}
        AusweisFotoScreen(onBack = onBack)
    }
}
