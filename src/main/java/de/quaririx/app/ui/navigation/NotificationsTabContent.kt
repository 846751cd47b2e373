package de.quaririx.app.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.gaming.isQuariRixWebUrl
import de.quaririx.app.ui.screens.notifications.NotificationsScreen

// Content of the notifications destination in the tab nav host.
internal class NotificationsTabContent(private val navController: NavController, private val onNavigateToProfile: (String) -> Unit, private val onNavigateToWatch: (String) -> Unit, private val onNavigateToChat: (String) -> Unit){
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The trace start and the trace end at the bottom use the same check and must stay paired.
        // Trace: de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1004)
        // Each callback is remembered in its own replace group. The group keys and their order
        // must stay the same across compositions, or a remembered value is read from the wrong
        // slot.
        // The lambda is rebuilt only on first composition or when a different navController
        // instance arrives. Otherwise the same lambda is reused, so NotificationsScreen receives a
        // stable callback.
        val onBack: () -> Unit = remember(navController) { { popBack(navController) } }
        // Caller-supplied callbacks are compared with changed rather than changedInstance, so an
        // equal callback keeps the cached wrapper.
        val onProfile: (String) -> Unit = remember(onNavigateToProfile) { { username: String -> openProfile(onNavigateToProfile, username) } }
        val onWatch: (String) -> Unit = remember(onNavigateToWatch) { { roomId: String -> openWatch(onNavigateToWatch, roomId) } }
        val onGamingWeek: () -> Unit = remember(navController) { { openGamingWeek(navController) } }
        // Both checks must run so the composer records each key.
        // The lambda captures scope as well as navController, so a new instance of either rebuilds
        // it.
        val onWebPage: (String) -> Unit = remember(navController, scope) { { url: String -> openWebPage(navController, scope, url) } }
        val onChat: (String) -> Unit = remember(onNavigateToChat) { { username: String -> openChat(onNavigateToChat, username) } }
        NotificationsScreen(onBack = onBack, onOpenProfile = onProfile, onOpenStream = onWatch, onOpenCivWar = onGamingWeek, onOpenUrl = onWebPage, onOpenChat = onChat)
    }
    companion object {
        /**
         * The result of popBackStack is ignored, so at the root of the back stack this does
         * nothing.
         */
        private fun popBack(navController: NavController): Unit {
            navController.popBackStack()
            return Unit
        }
        // Own web pages open in the in-app web page route, everything else in an external app.
        private fun openWebPage(navController: NavController, scope: AnimatedContentScope, url: String): Unit {
            if (isQuariRixWebUrl(url)) {
                // The web page entry reads this URL back through Route.WebPage.decode, so building
                // and decoding the route must stay in step.
                navController.navigate(Route.WebPage.of(url).path)
            } else {
                // 268435456 = FLAG_ACTIVITY_NEW_TASK; a missing handler is ignored.
                runCatching { navController.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(268435456)) }
            }
            return Unit
        }
        private fun openProfile(onNavigateToProfile: (String) -> Unit, username: String): Unit {
            onNavigateToProfile(username)
            return Unit
        }
        private fun openWatch(onNavigateToWatch: (String) -> Unit, roomId: String): Unit {
            onNavigateToWatch(roomId)
            return Unit
        }
        private fun openGamingWeek(navController: NavController): Unit {
            navController.navigate(Route.GamingWeek.path)
            return Unit
        }
        private fun openChat(onNavigateToChat: (String) -> Unit, username: String): Unit {
            onNavigateToChat(username)
            return Unit
        }
    }
}
