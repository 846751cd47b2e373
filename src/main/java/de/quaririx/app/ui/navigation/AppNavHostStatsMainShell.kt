/*
 * Fills the stats destination by passing its start route, window size, controller and notice state
 * on to the shared main shell, with the stats route as the scroll-reset override.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AppNavHostStatsMainShell(
    initialMainRoute: String,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController,
    mainOneShotNotice: MutableState<String?>,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Route.Stats.path goes in as the override, and the one-shot notice stays the caller's
    // MutableState object, so any write to it inside the shell also reaches the caller.
    appNavHostMainShell(
        initialMainRoute = initialMainRoute,
        windowSizeClass = windowSizeClass,
        navController = navController,
        mainOneShotNotice = mainOneShotNotice,
        wearScrollResetRouteOverride = Route.Stats.path,
    )
}
