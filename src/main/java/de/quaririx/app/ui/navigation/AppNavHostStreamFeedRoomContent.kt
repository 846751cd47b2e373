/*
 * Supplies the body of a navigation destination that shows the stream feed preselected to the room
 * given by the entry's roomId argument. Its navigation callbacks are the same as in the no-room
 * variant and go to the shared NavHostController.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.watch.StreamFeedScreen

internal class AppNavHostStreamFeedRoomContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing arguments bundle or a missing roomId key yields an empty string, which gives
        // the same no-room preselection as the empty variant.
        val roomId = entry.arguments?.getString("roomId").orEmpty()
        // Only onBack pops an entry. Every other callback pushes a new destination, and the ones
        // that carry a name skip blank names.
        StreamFeedScreen(
            preselectedRoomId = roomId,
            onBack = { navController.popBackStack() },
            onOpenStreamFeed = { username ->
                if (username.isNotBlank()) navController.navigate(Route.StreamFeed(username).path)
            },
            onOpenWatch = { roomName ->
                if (roomName.isNotBlank()) navController.navigate(Route.Watch(roomName).path) { launchSingleTop = true }
            },
            onOpenProfile = { username ->
                if (username.isNotBlank()) navController.navigate(Route.PublicProfile(username).path)
            },
            onOpenDm = { username ->
                if (username.isNotBlank()) navController.navigate(Route.DMChat(username).path)
            },
            onStreamSetup = { navController.navigate(Route.StreamSetup.path) },
            onBottomCommunity = { navController.navigate(Route.Community.path) },
            onBottomChat = { navController.navigate(Route.Chats.path) },
            onBottomSearch = { navController.navigate(Route.Search.path) },
        )
    }
}
