/*
 * Composes the notifications destination by reading the app's nav controller from the composition
 * local and running NotificationsRouteContent with it inside RouteScope.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.NotificationsRouteContent
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `notifications`. */
@Composable
fun NotificationsRoute(onBack: () -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { NotificationsRouteContent(navController)(this, it) }
}
