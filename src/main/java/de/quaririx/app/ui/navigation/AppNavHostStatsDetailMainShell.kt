/*
 * Fills the stats detail destination by handing its inputs to the shared main shell, with a stats
 * route as the scroll-reset override.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AppNavHostStatsDetailMainShell(
    initialMainRoute: String,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController,
    mainOneShotNotice: MutableState<String?>,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // This passes Route.Stats.path, the same path the stats shell passes, so both destinations
    // give the shell one override route; the notice holder is shared with the caller by reference.
    appNavHostMainShell(
        initialMainRoute = initialMainRoute,
        windowSizeClass = windowSizeClass,
        navController = navController,
        mainOneShotNotice = mainOneShotNotice,
        wearScrollResetRouteOverride = Route.Stats.path,
    )
}
