package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

/**
 * FlowCollector: navigiert zur Watch-Route des empfangenen Raums.
 *
 * Liegt bereits ein Watch-Screen oben, wird er zuerst entfernt und höchstens
 * drei Sekunden auf sein Verschwinden gewartet, bevor neu navigiert wird.
 */
internal class WatchRouteCollector(
    private val navController: NavHostController,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val front = navController.currentBackStackEntry
        val frontDestination = front?.destination
        // An empty back queue gives null, so nothing is popped.
        val frontIsWatch = frontDestination?.route == "watch/{roomId}"
        if (frontIsWatch) {
            navController.popBackStack()
            // Waits at most 3000 ms for the popped entry; on timeout the result is null and
            // navigation still proceeds.
            withTimeoutOrNull(3000L) { front?.let { awaitDestroyed(it) } }
        }
        navController.navigate(Route.Watch(value).path) { launchSingleTop = true }
    }
}
