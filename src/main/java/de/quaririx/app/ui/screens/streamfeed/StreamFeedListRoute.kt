/*
 * Renders the room-less stream_feed destination by reading the nav controller from
 * LocalAppNavController and passing it to AppNavHostStreamFeedEmptyContent inside RouteScope.
 */
package de.quaririx.app.ui.screens.streamfeed

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.AppNavHostStreamFeedEmptyContent
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope

/** Destination of `stream_feed` without a room. */
@Composable
fun StreamFeedListRoute(onBack: () -> Unit, onOpenLive: (String) -> Unit) {
    val navController = LocalAppNavController.current
    RouteScope { AppNavHostStreamFeedEmptyContent(navController)(this, it) }
}
