/*
 * Fills the community destination by handing its inputs to the shared main shell; the only value
 * set here rather than taken from the caller is the scroll-reset override route.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AppNavHostCommunityMainShell(
    initialMainRoute: String,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController,
    mainOneShotNotice: MutableState<String?>,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Route.Community.path becomes the override, and the one-shot notice is the caller's own
    // MutableState, so the shell and the caller read and write one value.
    appNavHostMainShell(
        initialMainRoute = initialMainRoute,
        windowSizeClass = windowSizeClass,
        navController = navController,
        mainOneShotNotice = mainOneShotNotice,
        wearScrollResetRouteOverride = Route.Community.path,
    )
}
