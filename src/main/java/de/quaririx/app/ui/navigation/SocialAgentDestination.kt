/*
 * Hosts SocialAgentScreen, popping on back and pushing the premium live route when the screen asks
 * to open premium.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.socialagent.SocialAgentScreen

internal class SocialAgentDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SocialAgentScreen(
            onBack = { navController.popBackStack() },
            onOpenPremium = { navController.navigate(Route.PremiumLive.path) },
        )
    }
}
