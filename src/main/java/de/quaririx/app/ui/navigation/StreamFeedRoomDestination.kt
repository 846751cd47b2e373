/*
 * Renders the stream feed for the room named by the route's "roomId" argument and connects its
 * callbacks to navigation. The feed, community, chats and search actions share one tab navigator.
 * It pops up to the graph's start destination with state saved, launches single-top and restores
 * saved state, so each tab keeps its own history across switches. Watch, profile, chat and
 * stream-setup actions go straight to the injected callbacks.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import de.quaririx.app.ui.screens.watch.StreamFeedScreen

internal class StreamFeedRoomDestination(
    private val navController: NavController,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost (BottomNavBar.kt:790)
        // If the arguments bundle or the "roomId" key is missing, this falls back to an empty
        // string, so the screen never receives null.
        val roomId = backStackEntry.arguments?.getString("roomId") ?: ""
        val controller = navController
        // Remembered per controller; the four tab lambdas below are keyed on this instance, so
        // they are rebuilt only when the controller changes.
        val navigateToTab: (String) -> Unit = remember(controller) { { route: String -> navigateToTabRoute(controller, route) } }
        val onNavigateToFeed: () -> Unit = remember(navigateToTab) { { navigateToTab(Route.Feed.path) } }
        val onWatchUser: (String) -> Unit = remember(onNavigateToWatch) { { username: String -> onNavigateToWatch.invoke(username) } }
        // Behaves the same as onWatchUser, so both watch parameters of StreamFeedScreen forward
        // the username to onNavigateToWatch.
        val onWatchUserAlt: (String) -> Unit = remember(onNavigateToWatch) { { username: String -> onNavigateToWatch.invoke(username) } }
        val onNavigateToCommunity: () -> Unit = remember(navigateToTab) { { navigateToTab(Route.Community.path) } }
        val onNavigateToChats: () -> Unit = remember(navigateToTab) { { navigateToTab(Route.Chats.path) } }
        val onNavigateToSearch: () -> Unit = remember(navigateToTab) { { navigateToTab(Route.Search.path) } }
        StreamFeedScreen(roomId, onNavigateToFeed, onWatchUser, onWatchUserAlt, onNavigateToProfile, onNavigateToChat, onNavigateToStreamSetup, onNavigateToCommunity, onNavigateToChats, onNavigateToSearch, true, null)
    }

    companion object {
        private fun navigateToTabRoute(navController: NavController, route: String) {
            // The options block runs with the NavOptionsBuilder as receiver, which is handed on to
            // configureTabNavigation.
            navController.navigate(route) { configureTabNavigation(navController, this) }
        }

        // Pops back to the start destination keeping tab state, and restores it on return.
        private fun configureTabNavigation(navController: NavController, options: NavOptionsBuilder) {
            options.popUpTo(navController.graph.findStartDestination().id) { savePopUpState(this) }
            // launchSingleTop prevents a second copy when the target tab is already on top.
            // restoreState brings back the state that an earlier popUpTo saved with saveState.
            options.launchSingleTop = true
            options.restoreState = true
        }

        private fun savePopUpState(option: PopUpToBuilder) {
            option.saveState = true
        }
    }
}
