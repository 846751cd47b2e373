package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import de.quaririx.app.ui.screens.watch.StreamFeedScreen

/**
 * Content for the stream feed route. It wires every screen callback either to tab navigation on
 * navController or to one of the callbacks passed in.
 */
internal class StreamFeedDestination(
    private val navController: NavController,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        flags: Int,
    ) {
        // Start and end trace events are both guarded by the same check, so they stay paired.
        if (isTraceInProgress()) {
            traceEventStart(2128048558, flags, -1, "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:790)")
        }
        // If the arguments bundle or the "roomId" key is missing, this falls back to an empty
        // string, so the screen never receives null.
        val roomId = backStackEntry.arguments?.getString("roomId") ?: ""
        composer.startReplaceGroup(-661791877)
        val changedNavController = composer.changedInstance(navController)
        val controller = navController
        var value = composer.rememberedValue()
        // The tab navigator is rebuilt only when a different NavController instance arrives.
        // Otherwise the remembered lambda is reused, so the callbacks keep a stable identity
        // across recompositions.
        if (changedNavController || value == Composer.Empty) {
            value = { route: String -> navigateToTabRoute(controller, route) }
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        val navigateToTab = value as (String) -> Unit
        composer.startReplaceGroup(-661780470)
        // This is keyed on navigateToTab, so the Feed, Community, Chats and Search callbacks are
        // replaced exactly when the controller changes.
        val changed3 = composer.changed(navigateToTab)
        var value3 = composer.rememberedValue()
        if (changed3 || value3 == Composer.Empty) {
            value3 = { navigateToTab(Route.Feed.path) }
            composer.updateRememberedValue(value3)
        }
        composer.endReplaceGroup()
        val onNavigateToFeed = value3 as () -> Unit
        composer.startReplaceGroup(-661778343)
        val changed5 = composer.changed(onNavigateToWatch)
        val value7 = onNavigateToWatch
        var value9 = composer.rememberedValue()
        if (changed5 || value9 == Composer.Empty) {
            value9 = { username: String -> value7.invoke(username) }
            composer.updateRememberedValue(value9)
        }
        composer.endReplaceGroup()
        val onWatchUser = value9 as (String) -> Unit
        composer.startReplaceGroup(-661775751)
        // This wraps the same onNavigateToWatch as the group above, but its own replace group
        // gives it a separate remembered slot.
        val changed6 = composer.changed(onNavigateToWatch)
        val value10 = onNavigateToWatch
        var value11 = composer.rememberedValue()
        if (changed6 || value11 == Composer.Empty) {
            value11 = { username: String -> value10.invoke(username) }
            composer.updateRememberedValue(value11)
        }
        composer.endReplaceGroup()
        val onWatchUserAlt = value11 as (String) -> Unit
        // Profile, chat and stream setup callbacks are passed through unwrapped, so the screen
        // sees their identity change whenever the caller's does.
        val value12 = onNavigateToProfile
        val value13 = onNavigateToChat
        val value14 = onNavigateToStreamSetup
        composer.startReplaceGroup(-661766289)
        val changed18 = composer.changed(navigateToTab)
        var value18 = composer.rememberedValue()
        if (changed18 || value18 == Composer.Empty) {
            value18 = { navigateToTab(Route.Community.path) }
            composer.updateRememberedValue(value18)
        }
        composer.endReplaceGroup()
        val onNavigateToCommunity = value18 as () -> Unit
        composer.startReplaceGroup(-661764021)
        val changed21 = composer.changed(navigateToTab)
        var value21 = composer.rememberedValue()
        if (changed21 || value21 == Composer.Empty) {
            value21 = { navigateToTab(Route.Chats.path) }
            composer.updateRememberedValue(value21)
        }
        composer.endReplaceGroup()
        val onNavigateToChats = value21 as () -> Unit
        composer.startReplaceGroup(-661761844)
        val changed24 = composer.changed(navigateToTab)
        var value24 = composer.rememberedValue()
        if (changed24 || value24 == Composer.Empty) {
            value24 = { navigateToTab(Route.Search.path) }
            composer.updateRememberedValue(value24)
        }
        composer.endReplaceGroup()
        StreamFeedScreen(roomId, onNavigateToFeed, onWatchUser, onWatchUserAlt, value12, value13, value14, onNavigateToCommunity, onNavigateToChats, (value24 as () -> Unit), true, null, composer, 0, 6, 2048)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        /**
         * Every tab switch from this screen goes through here, so all tabs share one back stack
         * policy.
         */
        private fun navigateToTabRoute(navController: NavController, route: String) {
            navController.navigate(route) { configureTabNavigation(navController, this) }
        }

        // Pops back to the start destination keeping tab state, and restores it on return.
        private fun configureTabNavigation(navController: NavController, options: NavOptionsBuilder) {
            // saveState is set on the popUpTo builder, so the popped entries of the current tab
            // are kept for a later restoreState.
            options.popUpTo(navController.graph.findStartDestination().id) { savePopUpState(this) }
            // Reselecting the tab that is already on top reuses it instead of pushing a second
            // copy.
            options.launchSingleTop = true
            options.restoreState = true
        }

        private fun savePopUpState(option: PopUpToBuilder) {
            option.saveState = true
        }
    }
}
