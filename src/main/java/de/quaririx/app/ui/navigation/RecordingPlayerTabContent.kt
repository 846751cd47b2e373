/*
 * Renders the recording player for a back-stack entry, recovering its URL from a Base64 route
 * argument; back pops the stack.
 */
package de.quaririx.app.ui.navigation

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.profile.RecordingPlayerScreen

class RecordingPlayerTabContent(private val navController: NavController) {
	@Composable
	operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
		val encodedUrl = entry.arguments?.getString("encodedUrl") ?: ""
		RecordingPlayerScreen(
			recordingUrl = runCatching {
				String(
					Base64.decode(encodedUrl, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
					Charsets.UTF_8
				)
			}.getOrElse { "" },
			onBack = { navController.popBackStack() }
		)
	}
}
