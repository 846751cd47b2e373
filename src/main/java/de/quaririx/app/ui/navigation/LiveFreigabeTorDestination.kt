/*
 * Shows the stream setup screen inside LiveFreigabeTor and turns its start action into navigation
 * to the host stream route, passing the setup choices as route arguments.
 */
package de.quaririx.app.ui.navigation

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.host.LiveFreigabeTor
import de.quaririx.app.ui.screens.host.StreamSetupScreen
import java.net.URLEncoder

/**
 * Each callback is remembered with navController as its key, so it keeps the same identity across
 * recompositions until the controller changes.
 */
@Composable
internal fun LiveFreigabeTorDestination(
    navController: NavHostController,
) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // LiveFreigabeTor gets its own back action, and everything in the trailing lambda is
        // passed to it as content.
        LiveFreigabeTor(onZurueck = onBack) {
        val onStart = remember(navController) {
            { title: String, category: String, rating: String, lobbyId: String, lobbyMode: String ->
                Log.d("StreamSetup", "Lobby: $lobbyId / $lobbyMode")
                // Only the title is URL-encoded for its path segment; category, rating and the
                // chosen lobby (empty for none) enter the query unencoded; lobbyMode reaches only
                // the log.
                navController.navigate(
                    "host-stream/${URLEncoder.encode(title, "UTF-8")}" +
                        "?category=$category&rating=$rating&lobby=$lobbyId"
                ) {
                    // Removing the setup entry as well means back from the host stream screen
                    // skips setup.
                    popUpTo(Route.StreamSetup.path) { inclusive = true }
                }
            }
        }
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Premium opens on top of setup, so back returns here.
        val onPremium: () -> Unit = remember(navController) { { navController.navigate(Route.PremiumLive.path) } }
        // Drawn as LiveFreigabeTor's content, using the start, back and premium callbacks defined
        // here.
        StreamSetupScreen(
            onStart     = onStart,
            onBack      = onBack,
            onPremium   = onPremium
        )
        }
}
