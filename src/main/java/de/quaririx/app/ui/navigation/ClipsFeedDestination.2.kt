package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.watch.ClipsFeedScreen

/**
 * Content for the clips feed route. Back and record actions go through NavLambda, and profile taps
 * go to the injected callback.
 */
internal class ClipsFeedDestination(
    private val navController: NavController,
    private val onNavigateToProfile: (String) -> Unit,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        flags: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(-965777395, flags, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:813)")
        }
        composer.startReplaceGroup(-661754688)
        val changedNavController = composer.changedInstance(navController)
        val controller = navController
        var value = composer.rememberedValue()
        if (changedNavController || value == Composer.Empty) {
            // Id 0 in NavLambda maps to popBackOrNavigateToFeed. This id must stay in step with
            // the dispatch table there.
            value = NavLambda(controller, 0)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        val onBack = value as () -> Unit
        composer.startReplaceGroup(-661749791)
        val changedNavController2 = composer.changedInstance(navController)
        val recordController = navController
        var value2 = composer.rememberedValue()
        if (changedNavController2 || value2 == Composer.Empty) {
            // Id 15 maps to navigateToClipRecorder.
            value2 = NavLambda(recordController, 15)
            composer.updateRememberedValue(value2)
        }
        composer.endReplaceGroup()
        val onRecord = value2 as () -> Unit
        composer.startReplaceGroup(-661746879)
        val changed = composer.changed(onNavigateToProfile)
        val value5 = onNavigateToProfile
        var value6 = composer.rememberedValue()
        if (changed || value6 == Composer.Empty) {
            // Blank usernames, whether empty or whitespace only, are dropped instead of opening a
            // profile.
            value6 = { username: String -> openProfileIfNotBlank(value5, username) }
            composer.updateRememberedValue(value6)
        }
        composer.endReplaceGroup()
        ClipsFeedScreen(onBack, onRecord, (value6 as (String) -> Unit), null, null, composer, 0, 24)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        private fun openProfileIfNotBlank(onNavigateToProfile: (String) -> Unit, username: String) {
            if (( username.isBlank()).not()) {
                onNavigateToProfile.invoke(username)
            }
        }

        fun popBackOrNavigateToFeed(navController: NavController) {
            // popBackStack returns false when nothing could be popped. In that case the feed route
            // is opened, so the back action still leads somewhere.
            if (!navController.popBackStack()) {
                navController.navigate(Route.Feed.path)
            }
        }

        fun navigateToClipRecorder(navController: NavController) {
            navController.navigate(Route.ClipRecorder.path)
        }
    }
}
