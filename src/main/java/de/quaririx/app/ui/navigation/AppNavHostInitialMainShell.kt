/*
 * Fills the initial main destination by handing its inputs to the shared main shell without naming
 * any route as the scroll-reset override, unlike the sibling shells that each pass their own route
 * path.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The notice goes in as the caller's own MutableState object, so a change made inside the shell
 * also shows in the caller's holder.
 */
@Composable
fun AppNavHostInitialMainShell(
    initialMainRoute: String,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController,
    mainOneShotNotice: MutableState<String?>,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Leaves the route override at its default value.
    appNavHostMainShell(
        initialMainRoute = initialMainRoute,
        windowSizeClass = windowSizeClass,
        navController = navController,
        mainOneShotNotice = mainOneShotNotice,
    )
}
