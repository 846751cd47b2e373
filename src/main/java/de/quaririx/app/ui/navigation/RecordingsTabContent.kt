/*
 * Renders the recordings list; back pops the stack, and choosing a recording opens the player
 * route.
 */
package de.quaririx.app.ui.navigation

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.profile.RecordingsScreen

class RecordingsTabContent(private val navController: NavController) {
	@Composable
	operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
		RecordingsScreen(onBack = { navController.popBackStack() }, onPlayRecording = { url ->
			val encoded = Base64.encodeToString(url.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
			navController.navigate(Route.RecordingPlayer(encoded).path)
		})
	}
}
