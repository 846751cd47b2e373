/*
 * Shows the web page for one back-stack entry: it reads the encoded URL argument, decodes it into
 * the start address, and hands the screen callbacks that pop the stack or navigate to stream
 * setup, universe or a watch route.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.gaming.CivWarWebScreen

internal class CivWarWebRouteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument bundle or missing encodedUrl key falls back to the empty string,
        // which is still passed to decode.
        val encodedUrl = entry.arguments?.getString("encodedUrl") ?: ""
        val initialUrl = Route.WebPage.decode(encodedUrl)
        CivWarWebScreen(
            onBack           = { navController.popBackStack() },
            onGoLive          = { navController.navigate(Route.StreamSetup.path) },
            onChooseCiv      = { navController.navigate(Route.Universe.path) },
            onWatch          = { roomId -> navController.navigate("watch/$roomId") },
            startUrl         = initialUrl
        )
    }
}
