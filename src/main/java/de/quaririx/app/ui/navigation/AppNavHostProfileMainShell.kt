/*
 * Fills the profile destination by handing its inputs to the shared main shell, with the profile
 * route set as the scroll-reset override.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AppNavHostProfileMainShell(
    initialMainRoute: String,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController,
    mainOneShotNotice: MutableState<String?>,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Route.Profile.path is the override here; the notice holder is passed by reference, so the
    // shell and the caller share one value and a write on either side is seen by both.
    appNavHostMainShell(
        initialMainRoute = initialMainRoute,
        windowSizeClass = windowSizeClass,
        navController = navController,
        mainOneShotNotice = mainOneShotNotice,
        wearScrollResetRouteOverride = Route.Profile.path,
    )
}
