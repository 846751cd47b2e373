package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.auth.ConsentScreen

/**
 * Navigation destination for the consent screen; once consent is given the main screen
 * replaces it on the back stack.
 */
class ConsentComposable(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        ConsentScreen(
            onConsentGiven = remember(navController) { { navigateToMain(navController) } },
        )
    }

    private fun navigateToMain(controller: NavHostController) {
        controller.navigate(Route.Main.path) {
            // Inclusive popUpTo removes Consent itself, so Back from Main cannot return to the
            // consent screen.
            popUpTo(Route.Consent.path) { inclusive = true }
        }
    }
}
