package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import de.quaririx.app.ui.screens.watch.StreamFeedScreen

/**
 * Content for the stream feed route. Watch, profile, chat and stream-setup navigation come from
 * the caller; tab switches and back use navController directly.
 */
internal class StreamFeedDestination(
    private val navController: NavController,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                926907215,
                `$changed`,
                -1,
                "de.quaririx.app.ui.navigation.TabNavHost.<anonymous>.<anonymous>.<anonymous> (BottomNavBar.kt:765)"
            )
        }
        `$composer`.startReplaceGroup(-661834341)
        val onTabChanged = `$composer`.changedInstance(this.navController)
        var onTabValue = `$composer`.rememberedValue()
        if (onTabChanged || onTabValue === Composer.Empty) {
            onTabValue = { route: String ->
                // Tab switch: keep the start destination and save/restore tab state
                navController.navigate(route) {
                    // saveState stores the stack being popped so restoreState can bring it back
                    // when that tab is chosen again; launchSingleTop stops a second copy of the
                    // tab already on top.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
            `$composer`.updateRememberedValue(onTabValue)
        }
        val onNavigateToTab: (String) -> Unit = onTabValue as (String) -> Unit
        `$composer`.endReplaceGroup()
        `$composer`.startReplaceGroup(-661823058)
        // Back pops one entry and ignores the returned flag.
        val onBackChanged = `$composer`.changedInstance(this.navController)
        var onBackValue = `$composer`.rememberedValue()
        if (onBackChanged || onBackValue === Composer.Empty) {
            onBackValue = {
                navController.popBackStack()
                Unit
            }
            `$composer`.updateRememberedValue(onBackValue)
        }
        val onBack: () -> Unit = onBackValue as () -> Unit
        `$composer`.endReplaceGroup()
        `$composer`.startReplaceGroup(-661820807)
        // Keyed with changed, which compares by equality, on the constructor lambda; the wrapper
        // is rebuilt only when that lambda changes.
        val onWatchChanged = `$composer`.changed(this.onNavigateToWatch)
        val watch = this.onNavigateToWatch
        var onWatchValue = `$composer`.rememberedValue()
        if (onWatchChanged || onWatchValue === Composer.Empty) {
            onWatchValue = { username: String -> watch(username) }
            `$composer`.updateRememberedValue(onWatchValue)
        }
        val onNavigateToWatch: (String) -> Unit = onWatchValue as (String) -> Unit
        `$composer`.endReplaceGroup()
        // Same source as onNavigateToWatch but with its own group and slot, so the screen gets two
        // distinct lambdas that both forward to onNavigateToWatch.
        `$composer`.startReplaceGroup(-661818215)
        val onStreamClickChanged = `$composer`.changed(this.onNavigateToWatch)
        val streamWatch = this.onNavigateToWatch
        var onStreamClickValue = `$composer`.rememberedValue()
        if (onStreamClickChanged || onStreamClickValue === Composer.Empty) {
            onStreamClickValue = { username: String -> streamWatch(username) }
            `$composer`.updateRememberedValue(onStreamClickValue)
        }
        val onStreamClick: (String) -> Unit = onStreamClickValue as (String) -> Unit
        `$composer`.endReplaceGroup()
        // These three are passed straight through without remembering, so their stability depends
        // on the caller.
        val onNavigateToProfile: (String) -> Unit = this.onNavigateToProfile
        val onNavigateToChat: (String) -> Unit = this.onNavigateToChat
        val onNavigateToStreamSetup: () -> Unit = this.onNavigateToStreamSetup
        `$composer`.startReplaceGroup(-661808753)
        // Keyed on onNavigateToTab, which only changes with navController, so the community, chats
        // and search lambdas stay the same across recompositions.
        val onCommunityChanged = `$composer`.changed(onNavigateToTab)
        var onCommunityValue = `$composer`.rememberedValue()
        if (onCommunityChanged || onCommunityValue === Composer.Empty) {
            onCommunityValue = { onNavigateToTab(Route.Community.path) }
            `$composer`.updateRememberedValue(onCommunityValue)
        }
        val onNavigateToCommunity: () -> Unit = onCommunityValue as () -> Unit
        `$composer`.endReplaceGroup()
        `$composer`.startReplaceGroup(-661806485)
        val onChatsChanged = `$composer`.changed(onNavigateToTab)
        var onChatsValue = `$composer`.rememberedValue()
        if (onChatsChanged || onChatsValue === Composer.Empty) {
            onChatsValue = { onNavigateToTab(Route.Chats.path) }
            `$composer`.updateRememberedValue(onChatsValue)
        }
        val onNavigateToChats: () -> Unit = onChatsValue as () -> Unit
        `$composer`.endReplaceGroup()
        `$composer`.startReplaceGroup(-661804308)
        val onSearchChanged = `$composer`.changed(onNavigateToTab)
        var onSearchValue = `$composer`.rememberedValue()
        if (onSearchChanged || onSearchValue === Composer.Empty) {
            onSearchValue = { onNavigateToTab(Route.Search.path) }
            `$composer`.updateRememberedValue(onSearchValue)
        }
        val onNavigateToSearch: () -> Unit = onSearchValue as () -> Unit
        `$composer`.endReplaceGroup()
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
            `$composer`,
            6,
            6,
            2048
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
