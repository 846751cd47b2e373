/*
 * Holds the start mode, surface and route. The defaults give the lite feed.
 */
package de.quaririx.app.ui.navigation

data class LiteStartRoute(
    val mode: QuariRixMode = QuariRixMode.LITE,
    val surface: LiteSurface = LiteSurface.FEED,
    val route: String = Route.Feed.path,
)
