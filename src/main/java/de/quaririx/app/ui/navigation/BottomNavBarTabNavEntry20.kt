package de.quaririx.app.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.gaming.isQuariRixWebUrl
import de.quaririx.app.ui.screens.notifications.NotificationsScreen

// Content of the notifications destination in the tab nav host.
internal class BottomNavBarTabNavEntry20(private val navController: NavController, private val onNavigateToProfile: (String) -> Unit, private val onNavigateToWatch: (String) -> Unit, private val onNavigateToChat: (String) -> Unit) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The trace start and the trace end at the bottom use the same check and must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(-17897679, changed, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:1004)")
        }
        // Each callback is remembered in its own replace group. The group keys and their order
        // must stay the same across compositions, or a remembered value is read from the wrong
        // slot.
        composer.startReplaceGroup(-661425362)
        val backChanged = composer.changedInstance(navController)
        var backValue = composer.rememberedValue()
        // The lambda is rebuilt only on first composition or when a different navController
        // instance arrives. Otherwise the same lambda is reused, so NotificationsScreen receives a
        // stable callback.
        if (backChanged || backValue === Composer.Empty) {
            backValue = { popBack(navController) }
            composer.updateRememberedValue(backValue)
        }
        val onBack = backValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661423237)
        // Caller-supplied callbacks are compared with changed rather than changedInstance, so an
        // equal callback keeps the cached wrapper.
        val profileChanged = composer.changed(onNavigateToProfile)
        var profileValue = composer.rememberedValue()
        if (profileChanged || profileValue === Composer.Empty) {
            profileValue = { username: String -> openProfile(onNavigateToProfile, username) }
            composer.updateRememberedValue(profileValue)
        }
        val onProfile = profileValue as (String) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661420747)
        val watchChanged = composer.changed(onNavigateToWatch)
        var watchValue = composer.rememberedValue()
        if (watchChanged || watchValue === Composer.Empty) {
            watchValue = { roomId: String -> openWatch(onNavigateToWatch, roomId) }
            composer.updateRememberedValue(watchValue)
        }
        val onWatch = watchValue as (String) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661416097)
        val gamingWeekChanged = composer.changedInstance(navController)
        var gamingWeekValue = composer.rememberedValue()
        if (gamingWeekChanged || gamingWeekValue === Composer.Empty) {
            gamingWeekValue = { openGamingWeek(navController) }
            composer.updateRememberedValue(gamingWeekValue)
        }
        val onGamingWeek = gamingWeekValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661413012)
        // Both checks must run so the composer records each key.
        val webPageChanged = composer.changedInstance(navController) or composer.changedInstance(scope)
        var webPageValue = composer.rememberedValue()
        // The lambda captures scope as well as navController, so a new instance of either rebuilds
        // it.
        if (webPageChanged || webPageValue === Composer.Empty) {
            webPageValue = { url: String -> openWebPage(navController, scope, url) }
            composer.updateRememberedValue(webPageValue)
        }
        val onWebPage = webPageValue as (String) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-661418504)
        val chatChanged = composer.changed(onNavigateToChat)
        var chatValue = composer.rememberedValue()
        if (chatChanged || chatValue === Composer.Empty) {
            chatValue = { username: String -> openChat(onNavigateToChat, username) }
            composer.updateRememberedValue(chatValue)
        }
        val onChat = chatValue as (String) -> Unit
        composer.endReplaceGroup()
        NotificationsScreen(onBack = onBack, onNavigateToProfile = onProfile, onNavigateToWatch = onWatch, onNavigateToGamingWeek = onGamingWeek, onNavigateToWebPage = onWebPage, onNavigateToChat = onChat, modifier = null, composer, 0, 64)
        if (isTraceInProgress()) traceEventEnd()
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
