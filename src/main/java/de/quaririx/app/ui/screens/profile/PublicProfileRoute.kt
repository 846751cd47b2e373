/*
 * Reads the navigation controller from the composition local and renders the shared route content
 * inside a RouteScope. The destination is chosen by that content, not by the onBack and onBlocked
 * parameters.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.AppNavHostRouteContent
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `public-profile/{username}`. */
@Composable
fun PublicProfileRoute(onBack: () -> Unit, onBlocked: () -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { AppNavHostRouteContent(this, it, navController) }
}
