/*
 * Shows the login screen as a navigation destination and wires its callbacks to routes. Register
 * and guest are pushed on top of login, while main replaces login by popping it inclusively. The
 * companion object repeats these navigation steps as standalone functions that take a controller
 * or builder.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.auth.LoginScreen

internal class LoginRouteContent(
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        LoginScreen(
            onNavigateToRegister = { navController.navigate(Route.Register.path) },
            onNavigateToMain = {
                navController.navigate(Route.Main.path) {
                    // Popping login inclusively means pressing back from main leaves the app
                    // instead of returning to login.
                    popUpTo(Route.Login.path) { inclusive = true }
                }
            },
            onNavigateToGuest = { navController.navigate(Route.Guest.path) },
            viewModel = authViewModel
        )
    }

    companion object {
        /** Removes the login screen from the back stack. */
        fun popUpToLogin(builder: NavOptionsBuilder): Unit {
            builder.popUpTo(Route.Login.path) { inclusive = true }
        }

        fun navigateToMain(controller: NavHostController): Unit {
            controller.navigate(Route.Main.path) {
                popUpTo(Route.Login.path) { inclusive = true }
            }
        }

        fun noOp(): Unit {
        }

        fun setInclusive(builder: PopUpToBuilder): Unit {
            // Inclusive makes popUpTo also remove the target destination itself, not just the
            // entries above it.
            builder.inclusive = true
        }

        fun navigateToRegister(controller: NavHostController): Unit {
            controller.navigate(Route.Register.path)
        }
    }
}
