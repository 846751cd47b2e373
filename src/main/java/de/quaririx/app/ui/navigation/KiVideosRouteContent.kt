/*
 * Shows the AI video list, passing it an optional order argument taken from the route. Back pops
 * the stack, and upload navigates to the upload route built from the chosen video id.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.editor.entfernen.KiVideosScreen

internal class KiVideosRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Null when the route has no "auftrag" argument, and passed on unchanged.
        val auftrag = entry.arguments?.getString("auftrag")
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() }}
        // Each call pushes a new upload destination built by Route.Upload.mitKiVideo, so the list
        // stays below it on the back stack.
        val onUpload = remember(navController) { { id: String ->
            navController.navigate(Route.Upload.mitKiVideo(id))
        }}
        KiVideosScreen(auftrag = auftrag, onZurueck = onBack, onHochladen = onUpload)
    }
}
