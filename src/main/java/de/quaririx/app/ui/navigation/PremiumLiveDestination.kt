/*
 * Hosts PremiumLiveScreen and gives it only a back action that pops the navigation stack.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.premium.PremiumLiveScreen

internal class PremiumLiveDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // No forward routes are wired here, so this screen can only leave by popping.
        PremiumLiveScreen(onBack = { navController.popBackStack() })
    }
}
