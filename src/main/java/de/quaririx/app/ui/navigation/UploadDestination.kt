/*
 * Binds the upload screen, feeding it the entry's camera flag and optional video id, and leaves
 * for the feed or clips after publishing.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.upload.UploadScreen

internal class UploadDestination(private val navController: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Null arguments or an absent key give false.
        val photoMode = entry.arguments?.getBoolean("camera") == true
        val kiVideoUri = entry.arguments?.getString("kiVideo")
        UploadScreen(
                onBack = { navController.popBackStack() },
                onPublished = { result ->
                    val isPhoto = result.startsWith("Foto:")
                    navController.navigate(if (isPhoto) Route.Feed.path else Route.Clips.path) {
                        // A result beginning with "Foto:" goes to the feed and any other to clips;
                        // everything above the start destination is popped, and single top avoids
                        // a duplicate entry.
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = false
                        }
                        launchSingleTop = true
                    }
                },
                autoOpenCamera = photoMode,
                kiVideoId = kiVideoUri,
        )
    }
}
