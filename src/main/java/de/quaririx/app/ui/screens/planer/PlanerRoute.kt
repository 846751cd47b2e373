package de.quaririx.app.ui.screens.planer

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.PlanerRouteContent
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `planer?start={start}`. */
@Composable
fun PlanerRoute(onBack: () -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { PlanerRouteContent(navController)(this, it) }
}
