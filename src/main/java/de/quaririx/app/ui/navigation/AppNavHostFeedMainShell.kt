/*
 * Fills the feed destination by passing its window size, controller, start route and notice state
 * on to the shared main shell, with the feed route as the scroll-reset override.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AppNavHostFeedMainShell(
    initialMainRoute: String,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController,
    mainOneShotNotice: MutableState<String?>,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Route.Feed.path is the override here, and the notice holder is shared by reference with the
    // caller, so a change made inside the shell is not lost.
    appNavHostMainShell(
        initialMainRoute = initialMainRoute,
        windowSizeClass = windowSizeClass,
        navController = navController,
        mainOneShotNotice = mainOneShotNotice,
        wearScrollResetRouteOverride = Route.Feed.path,
    )
}
