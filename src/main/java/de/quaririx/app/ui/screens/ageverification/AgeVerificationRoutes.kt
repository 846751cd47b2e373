/*
 * Binds the ausweis and age-verification destinations to composables that read the current nav
 * controller and build each route's content inside RouteScope, handing it the scope and the lambda
 * argument.
 */
package de.quaririx.app.ui.screens.ageverification

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.AgeVerificationRouteContent
import de.quaririx.app.ui.navigation.AusweisFotoRouteContent
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `ausweis`. */
@Composable
fun AusweisRoute(onBack: () -> Unit, onAccountBlocked: () -> Unit) {
    // Read during composition, so the route gets the controller provided for LocalAppNavController
    // at this point in the tree.
    val navController = LocalAppNavController.current
    RouteScope { AusweisFotoRouteContent(navController)(this, it) }
}

/** Destination of `age-verification`. */
@Composable
fun AgeVerificationRoute(onBack: () -> Unit, onAccountBlocked: () -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { AgeVerificationRouteContent(navController)(this, it) }
}
