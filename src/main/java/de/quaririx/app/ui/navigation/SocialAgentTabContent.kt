package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.socialagent.SocialAgentScreen

// Content of the social agent destination in the tab nav host.
internal class SocialAgentTabContent(private val navController: NavController){
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1041)
        // Each callback is remembered in its own replace group. Keys and order must not change
        // between compositions, or a cached lambda is read from the wrong slot.
        // The lambda is rebuilt only on first composition or when navController is a different
        // instance, so SocialAgentScreen gets a stable callback.
        val onBack: () -> Unit = remember(navController) { { popBack(navController) } }
        val onNavigateToPremiumLive: () -> Unit = remember(navController) { { openPremiumLive(navController) } }
        SocialAgentScreen(onBack = onBack, onOpenPremium = onNavigateToPremiumLive)
    }
    companion object {
        /**
         * The popBackStack result is ignored, so at the root nothing happens. The web destinations
         * instead fall back to the feed.
         */
        private fun popBack(navController: NavController): Unit {
            navController.popBackStack()
            return Unit
        }
        private fun openPremiumLive(navController: NavController): Unit {
            navController.navigate(Route.PremiumLive.path)
            return Unit
        }
    }
}
