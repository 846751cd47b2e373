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

// Content of the web screen destination opened without a URL.
internal class BottomNavBarTabNavEntry24(private val navController: NavController, private val onNavigateToStreamSetup: () -> Unit, private val onNavigateToWatch: (String) -> Unit) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-1255276519, changed, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1048)")
        }
        // The callbacks are cached in separate replace groups whose keys and order must stay fixed
        // between compositions.
        composer.startReplaceGroup(-661350981)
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
        composer.startReplaceGroup(-661343875)
        val universeChanged = composer.changedInstance(navController)
        var universeValue = composer.rememberedValue()
        if (universeChanged || universeValue === Composer.Empty) {
            universeValue = { openUniverse(navController) }
            composer.updateRememberedValue(universeValue)
        }
        val onNavigateToUniverse = universeValue as () -> Unit
        composer.endReplaceGroup()
        // url is null here, while the web page destination passes the URL decoded from its
        // arguments.
        CivWarWebScreen(onBack = onBack, onNavigateToStreamSetup = onNavigateToStreamSetup, onNavigateToUniverse = onNavigateToUniverse, onNavigateToWatch = onNavigateToWatch, modifier = null, url = null, composer, 0, 48)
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
