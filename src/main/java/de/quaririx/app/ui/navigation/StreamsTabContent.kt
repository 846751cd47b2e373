/*
 * Builds the streams tab, using a two-pane screen on wide layouts and a full single-pane screen
 * otherwise. Both layouts share one room-click handler that opens the watch destination.
 * Route-based destinations are pushed directly through navController by path, while the others are
 * handed back to the caller's callbacks.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.screens.streams.StreamsScreen
import de.quaririx.app.ui.screens.streams.StreamsTwoPaneScreen

@Composable
internal fun StreamsTabContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavController,
    isWide: Boolean,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToProfile: (String) -> Unit,
    onNavigateToChat: (String) -> Unit,
    onNavigateToGlobe: () -> Unit,
) {
    // Adapts onNavigateToWatch so either screen can pass a whole Room; only its effectiveUsername
    // is forwarded.
    val onRoomClick = { room: Room ->
        onNavigateToWatch(room.effectiveUsername)
    }
    // The wide layout gets only the room-click and search callbacks, so the other
    // destinations are not reachable from here.
    if (isWide) {
        StreamsTwoPaneScreen(
            onNavigateToStream = onRoomClick,
            onNavigateToSearch = { navController.navigate(Route.Search.path) },
        )
    } else {
        // Search, notifications, trending, quest creator and gaming week are pushed as Route
        // paths; profile, chat, stream setup and globe go to the caller.
        StreamsScreen(
            onRoomClick = onRoomClick,
            onNavigateToProfile = onNavigateToProfile,
            onNavigateToChat = onNavigateToChat,
            onNavigateToStreamSetup = onNavigateToStreamSetup,
            onNavigateToSearch = { navController.navigate(Route.Search.path) },
            onNavigateToNotifications = { navController.navigate(Route.Notifications.path) },
            onNavigateToGlobe = onNavigateToGlobe,
            onNavigateToTrending = { navController.navigate(Route.Trending.path) },
            onNavigateToQuests = { navController.navigate(Route.QuestCreator.path) },
            onNavigateToGamingWeek = { navController.navigate(Route.GamingWeek.path) },
        )
    }
}
