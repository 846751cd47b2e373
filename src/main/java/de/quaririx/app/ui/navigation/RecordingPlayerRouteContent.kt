/*
 * Plays a recording whose URL arrives Base64-encoded in the "encodedUrl" route argument. The URL
 * is decoded before the player screen gets it along with a back action that pops the stack.
 */
package de.quaririx.app.ui.navigation

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.profile.RecordingPlayerScreen

internal class RecordingPlayerRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument becomes "", which decodes to zero bytes and so to an empty URL.
        val encoded = entry.arguments?.getString("encodedUrl") ?: ""
        // URL kommt URL-sicher Base64-kodiert; bei Dekodierfehler leerer String
        val url     = try {
            // The flags expect the URL-safe alphabet, with no line breaks and no trailing "="
            // padding. The bytes become a String in the platform default charset.
            String(Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        } catch (_: Throwable) { "" }
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() }}
        RecordingPlayerScreen(recordingUrl = url, onBack = onBack)
    }
}
