/*
 * Supplies the body of a navigation destination that shows the stream feed with an empty room id,
 * so no room is preselected. Each screen callback becomes a call on the shared NavHostController,
 * so the screen itself never navigates.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.watch.StreamFeedScreen

internal class AppNavHostStreamFeedEmptyContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Callbacks that carry a name navigate only when the name is not blank, so a blank value
        // leaves the back stack unchanged. Opening a watch room uses launchSingleTop, so an
        // identical watch destination already on top is reused instead of being stacked twice.
        StreamFeedScreen(
            preselectedRoomId = "",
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
