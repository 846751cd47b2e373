/*
 * Two composable entry points for the universe screens: each reads the nav controller from
 * LocalAppNavController and passes the RouteScope argument on to a destination built around that
 * controller.
 */
package de.quaririx.app.ui.universe

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope
import de.quaririx.app.ui.navigation.UniverseComposable
import de.quaririx.app.ui.navigation.UniverseDestination

/** Destination of `universe`: the signed-in user's universe. */
@Composable
fun UniverseRoute(onBack: () -> Unit, onOpenUser: (String) -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { UniverseDestination(navController).invoke(this, it) }
}

/** Destination of `universe/{username}`. */
@Composable
fun UniverseUserRoute(onBack: () -> Unit) {
    val navController = LocalAppNavController.current
    // Here Content is called as an extension of the destination object, inside the RouteScope
    // receiver.
    RouteScope { with(UniverseComposable(navController)) { Content(it) } }
}
