/*
 * Shows the onboarding screen and, when it reports completion, navigates to the main route. The
 * navigation pops everything up to and including the onboarding destination, so pressing back on
 * main cannot return to onboarding.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import de.quaririx.app.ui.screens.auth.OnboardingScreen

/** Onboarding-Route; nach Abschluss geht es zum Hauptbildschirm, das Onboarding verlässt den Back-Stack. */
internal class OnboardingRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The onFinish lambda is remembered per navController, so recompositions hand
        // OnboardingScreen the same instance.
        OnboardingScreen(
            onFinish = remember(navController) { { navigateToMain(navController) } },
        )
    }

    private companion object {
        fun navigateToMain(navController: NavHostController) {
            navController.navigate(Route.Main.path) { popUpToOnboarding() }
        }

        fun NavOptionsBuilder.popUpToOnboarding() {
            // Because inclusive is true, the onboarding destination itself is popped, not just the
            // entries above it.
            popUpTo(Route.Onboarding.path) { inclusive = true }
        }
    }
}
