/*
 * Lists recordings and opens the player for one of them, carrying its URL inside the player route.
 */
package de.quaririx.app.ui.navigation

import android.util.Base64

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.profile.RecordingsScreen

internal class RecordingsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        RecordingsScreen(
            onBack = { navController.popBackStack() },
            onPlayRecording = { recordingUrl ->
                val encoded = Base64.encodeToString(
                    recordingUrl.toByteArray(),
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
                navController.navigate(Route.RecordingPlayer(encoded).path)
            }
        )
    }
}
