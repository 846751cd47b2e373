/*
 * Shows the age verification screen for one navigation destination. It wires the screen's back
 * action to pop the back stack.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.ageverification.AgeVerificationScreen

internal class AgeVerificationRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // remember keyed on navController keeps one lambda across recompositions, so the screen
        // gets a stable onBack unless the controller instance changes.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() }}
        AgeVerificationScreen(onBack = onBack)
    }
}
