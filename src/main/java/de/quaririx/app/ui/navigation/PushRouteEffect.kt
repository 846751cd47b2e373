package de.quaririx.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.delay

/**
 * Opens the pending push route once the main screen is on the back stack,
 * then clears it from [PushNavBus].
 */
@Composable
internal fun PushRouteEffect(
    pushRoute: State<String?>,
    navController: NavHostController,
) {
    // A new route value cancels the running block, including its delay, and starts over.
    LaunchedEffect(pushRoute.value) {
        val route = pushRoute.value ?: return@LaunchedEffect
        // getBackStackEntry throws while Main is not on the back stack. In that case the route
        // stays pending until pushRoute changes.
        if (runCatching { navController.getBackStackEntry(Route.Main.path) }.isFailure) return@LaunchedEffect
        delay(250)
        runCatching {
            if (route == Route.Main.path) {
                // Returns to the Main entry that already exists instead of pushing a second copy.
                navController.popBackStack(Route.Main.path, inclusive = false)
            } else {
                navController.navigate(route) { launchSingleTop = true }
            }
        }
        // Clears the route only if it is still the pending one, so a newer route is kept. This
        // runs even when navigation failed.
        PushNavBus.pending.compareAndSet(route, null)
    }
}
