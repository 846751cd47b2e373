/*
 * Renders the clips feed for its route and connects its back, record and profile actions to
 * navigation. Back pops the stack, or navigates to the feed route when nothing could be popped.
 * Record pushes the clip recorder route. Profile taps reach the injected callback only for
 * non-blank usernames. All three lambdas are remembered so recomposition reuses them.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.watch.ClipsFeedScreen

/**
 * Content for the clips feed route. Back and record actions are remembered per controller, and profile taps
 * go to the injected callback.
 */
internal class ClipsFeedTabDestination(
    private val navController: NavController,
    private val onNavigateToProfile: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost (BottomNavBar.kt:813)
        val controller = navController
        val onBack: () -> Unit = remember(controller) { { popBackOrNavigateToFeed(controller) } }
        val onRecord: () -> Unit = remember(controller) { { navigateToClipRecorder(controller) } }
        val onProfile: (String) -> Unit = remember(onNavigateToProfile) { { username: String -> openProfileIfNotBlank(onNavigateToProfile, username) } }
        ClipsFeedScreen(onBack, onRecord, onProfile, null, null)
    }

    companion object {
        private fun openProfileIfNotBlank(onNavigateToProfile: (String) -> Unit, username: String) {
            // Blank usernames such as "" or "   " are dropped without forwarding.
            if (( username.isBlank()).not()) {
                onNavigateToProfile.invoke(username)
            }
        }

        fun popBackOrNavigateToFeed(navController: NavController) {
            // popBackStack returns false when no entry was popped, for example when this is the
            // only destination, so the feed route is pushed instead of leaving the user stuck.
            if (!navController.popBackStack()) {
                navController.navigate(Route.Feed.path)
            }
        }

        fun navigateToClipRecorder(navController: NavController) {
            navController.navigate(Route.ClipRecorder.path)
        }
    }
}
