/*
 * Hosts ClipsFeedScreen and turns its back, record and profile callbacks into NavHostController
 * calls, pushing the clip recorder or a public profile and popping on back.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.watch.ClipsFeedScreen

internal class ClipsFeedDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ClipsFeedScreen(
            onBack = { navController.popBackStack() },
            onStartRecording = { navController.navigate(Route.ClipRecorder.path) },
            onProfileClick = {
                // Blank user names have no profile to open
                if (it.isNotBlank()) {
                    // The route comes from Route.PublicProfile built from the name, and navigating
                    // pushes a new entry even if that profile is already open.
                    navController.navigate(Route.PublicProfile(it).path)
                }
            },
        )
    }
}
