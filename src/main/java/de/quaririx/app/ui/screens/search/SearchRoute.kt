/*
 * Takes the app nav controller from a composition local and, inside RouteScope, builds a
 * SearchDestination from it and invokes it.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope
import de.quaririx.app.ui.navigation.SearchDestination

/** Destination of `search`. */
@Composable
fun SearchRoute(onBack: () -> Unit, onAccountBlocked: () -> Unit, onOpenProfile: (String) -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { SearchDestination(navController).invoke(this, it) }
}
