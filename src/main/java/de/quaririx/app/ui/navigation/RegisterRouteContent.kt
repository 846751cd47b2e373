/*
 * Shows the register screen with the shared auth view model, popping the stack on back and, once
 * registration finishes, sending the user to onboarding.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.auth.RegisterScreen

internal class RegisterRouteContent(
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        RegisterScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToMain = {
                // A new account sees the onboarding pages first; they lead on to Main.
                navController.navigate(Route.Onboarding.path) {
                    // Removes the Login entry and every entry above it before pushing Onboarding,
                    // so back from onboarding cannot return to them.
                    popUpTo(Route.Login.path) { inclusive = true }
                }
            },
            viewModel = authViewModel
        )
    }
}
