/*
 * Renders the ki-videos destination: it reads the app NavController from its composition local and
 * invokes KiVideosRouteContent with it inside RouteScope, passing on RouteScope's receiver and
 * argument.
 */
package de.quaririx.app.ui.screens.kivideo

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.KiVideosRouteContent
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `ki-videos?auftrag={auftrag}`. */
@Composable
fun KiVideosRoute(onBack: () -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { KiVideosRouteContent(navController)(this, it) }
}
