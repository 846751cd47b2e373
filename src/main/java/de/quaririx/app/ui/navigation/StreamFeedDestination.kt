/*
 * Turns a back-stack entry into a StreamFeedScreen call, wiring its callbacks either to the
 * NavController or to handlers the caller passes in. Lambdas are remembered, keyed on
 * navController or the watch handler, so recomposition hands the screen the same instances until
 * those inputs change. The community, chats and search shortcuts all go through one tab-switch
 * lambda.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import de.quaririx.app.ui.screens.watch.StreamFeedScreen

internal class StreamFeedDestination(
    private val navController: NavController,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost (BottomNavBar.kt:765)
        val onNavigateToTab: (String) -> Unit = remember(navController) {
            { route: String ->
                // Tab switch: keep the start destination and save/restore tab state
                navController.navigate(route) {
                    // Popping to the start destination keeps repeated tab switches from piling up
                    // entries, and saveState stores the popped tabs' state so restoreState can
                    // bring it back.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    // Without this, navigating to the tab already on top would push a second copy
                    // of it.
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
                Unit
            }
        }
        // The local copy serves as the remember key, so both watch lambdas are rebuilt only when
        // the caller supplies a different handler instance.
        val watch = this.onNavigateToWatch
        val onNavigateToWatch: (String) -> Unit = remember(watch) { { username: String -> watch(username) } }
        val onStreamClick: (String) -> Unit = remember(watch) { { username: String -> watch(username) } }
        val onNavigateToProfile: (String) -> Unit = this.onNavigateToProfile
        val onNavigateToChat: (String) -> Unit = this.onNavigateToChat
        val onNavigateToStreamSetup: () -> Unit = this.onNavigateToStreamSetup
        // onNavigateToTab changes only with navController, so these three shortcuts stay stable as
        // well.
        val onNavigateToCommunity: () -> Unit = remember(onNavigateToTab) { { onNavigateToTab(Route.Community.path) } }
        val onNavigateToChats: () -> Unit = remember(onNavigateToTab) { { onNavigateToTab(Route.Chats.path) } }
        val onNavigateToSearch: () -> Unit = remember(onNavigateToTab) { { onNavigateToTab(Route.Search.path) } }
        // Arguments are passed by position, so their order must match StreamFeedScreen's parameter
        // list.
        StreamFeedScreen(
            "",
            onBack,
            onNavigateToWatch,
            onStreamClick,
            onNavigateToProfile,
            onNavigateToChat,
            onNavigateToStreamSetup,
            onNavigateToCommunity,
            onNavigateToChats,
            onNavigateToSearch,
            true,
            null,
        )
    }
}
