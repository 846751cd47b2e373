/*
 * Renders the info destination: it reads the app NavController from its composition local and
 * invokes InfoDestination with it inside RouteScope.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.InfoDestination
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `info`. */
@Composable
fun InfoRoute(onBack: () -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { InfoDestination(navController)(this, it) }
}
