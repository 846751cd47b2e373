package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.premium.PremiumLiveScreen

/**
 * Content for the premium live route. Only the back action is wired; the screen's other parameters
 * receive false or null.
 */
internal class PremiumLiveTabDestination(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost (BottomNavBar.kt:1002)
        // Reuse the remembered back lambda unless navController is a different instance, which
        // keeps PremiumLiveScreen's argument stable.
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
                Unit
            }
        }
        PremiumLiveScreen(onBack = onBack)
    }
}
