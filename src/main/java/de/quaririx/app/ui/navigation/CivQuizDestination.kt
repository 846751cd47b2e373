package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.universe.CivQuizScreen

internal class CivQuizDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The quiz result is not passed on; confirming and going back both just pop this screen.
        CivQuizScreen(
            onComplete = { _ -> navController.popBackStack() },
            onBack = { navController.popBackStack() }
        )
    }
}
