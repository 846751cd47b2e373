package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.gaming.CivWarWebScreen

// Content of the web page destination; the page URL comes encoded in the back stack arguments.
internal class BottomNavBarTabNavEntry22(private val navController: NavController, private val onNavigateToStreamSetup: () -> Unit, private val onNavigateToWatch: (String) -> Unit) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(1183243664, changed, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1029)")
        }
        // A missing argument bundle or key is not an error here. decode receives an empty string
        // instead.
        val url: String = Route.WebPage.decode(entry.arguments?.getString("encodedUrl") ?: "")
        composer.startReplaceGroup(-661378725)
        // The callbacks are cached in separate replace groups whose keys and order must stay the
        // same between compositions.
        val backChanged = composer.changedInstance(navController)
        var backValue = composer.rememberedValue()
        // The back lambda is rebuilt only on first composition or when navController is a
        // different instance.
        if (backChanged || backValue === Composer.Empty) {
            backValue = { popBackOrFeed(navController) }
            composer.updateRememberedValue(backValue)
        }
        val onBack = backValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661371619)
        val universeChanged = composer.changedInstance(navController)
        var universeValue = composer.rememberedValue()
        if (universeChanged || universeValue === Composer.Empty) {
            universeValue = { openUniverse(navController) }
            composer.updateRememberedValue(universeValue)
        }
        val onNavigateToUniverse = universeValue as () -> Unit
        composer.endReplaceGroup()
        // Unlike the destination opened without a URL, this entry passes the decoded URL through.
        CivWarWebScreen(onBack = onBack, onNavigateToStreamSetup = onNavigateToStreamSetup, onNavigateToUniverse = onNavigateToUniverse, onNavigateToWatch = onNavigateToWatch, modifier = null, url = url, composer, 0, 16)
        if (isTraceInProgress()) traceEventEnd()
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
