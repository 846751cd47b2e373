/*
 * Shows the community globe through the app's navigation host.
 */
package de.quaririx.app.ui.globe

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.AppNavHostGlobeExplorer
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `globe`: the community globe. */
@Composable
fun GlobeRoute(onBack: () -> Unit) {
    val navController = LocalAppNavController.current
    // The explorer receives the navigation controller taken from composition.
    RouteScope { AppNavHostGlobeExplorer(navController, this, it) }
}
