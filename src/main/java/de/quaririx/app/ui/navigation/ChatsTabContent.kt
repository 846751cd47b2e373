/*
 * Chooses the chats tab layout by width: a two-pane screen when wide, otherwise a single-pane list
 * screen that can also open notifications.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.chats.ChatsScreen
import de.quaririx.app.ui.screens.chats.ChatsTwoPaneScreen

@Composable
internal fun ChatsTabContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavController,
    isWide: Boolean,
    onNavigateToChat: (String) -> Unit,
) {
    if (isWide) {
        ChatsTwoPaneScreen(onNavigateToChat = onNavigateToChat)
    } else {
        // Only this narrow layout gets a notifications route; both layouts open chats through the
        // same onNavigateToChat callback.
        ChatsScreen(
            onChatClick = onNavigateToChat,
            onNavigateToNotifications = { navController.navigate(Route.Notifications.path) },
        )
    }
}
