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
import de.quaririx.app.ui.screens.socialagent.SocialAgentScreen

// Content of the social agent destination in the tab nav host.
internal class BottomNavBarTabNavEntry23(private val navController: NavController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(1838549434, changed, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1041)")
        }
        // Each callback is remembered in its own replace group. Keys and order must not change
        // between compositions, or a cached lambda is read from the wrong slot.
        composer.startReplaceGroup(-661362386)
        val backChanged = composer.changedInstance(navController)
        var backValue = composer.rememberedValue()
        // The lambda is rebuilt only on first composition or when navController is a different
        // instance, so SocialAgentScreen gets a stable callback.
        if (backChanged || backValue === Composer.Empty) {
            backValue = { popBack(navController) }
            composer.updateRememberedValue(backValue)
        }
        val onBack = backValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661360256)
        val premiumLiveChanged = composer.changedInstance(navController)
        var premiumLiveValue = composer.rememberedValue()
        if (premiumLiveChanged || premiumLiveValue === Composer.Empty) {
            premiumLiveValue = { openPremiumLive(navController) }
            composer.updateRememberedValue(premiumLiveValue)
        }
        val onNavigateToPremiumLive = premiumLiveValue as () -> Unit
        composer.endReplaceGroup()
        SocialAgentScreen(onBack = onBack, onNavigateToPremiumLive = onNavigateToPremiumLive, modifier = null, composer, 0, 4)
        if (isTraceInProgress()) traceEventEnd()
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
