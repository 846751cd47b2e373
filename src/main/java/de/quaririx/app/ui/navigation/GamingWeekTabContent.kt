package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.gaming.CivWarWebScreen

// Content of the web screen destination opened without a URL.
internal class GamingWeekTabContent(private val navController: NavController, private val onNavigateToStreamSetup: () -> Unit, private val onNavigateToWatch: (String) -> Unit){
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1048)
        // The callbacks are cached in separate replace groups whose keys and order must stay fixed
        // between compositions.
        // The back lambda is rebuilt only on first composition or when navController is a
        // different instance.
        val onBack: () -> Unit = remember(navController) { { popBackOrFeed(navController) } }
        val onNavigateToUniverse: () -> Unit = remember(navController) { { openUniverse(navController) } }
        // url is null here, while the web page destination passes the URL decoded from its
        // arguments.
        CivWarWebScreen(onBack = onBack, onGoLive = onNavigateToStreamSetup, onChooseCiv = onNavigateToUniverse, onWatch = onNavigateToWatch, startUrl = null)
    }
    companion object {
        // Falls back to the feed when there is nothing to pop.
        private fun popBackOrFeed(navController: NavController): Unit {
            // launchSingleTop stops a second Feed entry from stacking when Feed is already on top.
            if (!navController.popBackStack()) navController.navigate(Route.Feed.path) {
                launchSingleTop = true
            }
            return Unit
        }
        private fun openUniverse(navController: NavController): Unit {
            navController.navigate(Route.Universe.path)
            return Unit
        }
    }
}
