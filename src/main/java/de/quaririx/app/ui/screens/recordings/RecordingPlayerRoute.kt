package de.quaririx.app.ui.screens.recordings

import android.util.Base64
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import de.quaririx.app.ui.screens.profile.RecordingPlayerScreen

/**
 * Destination of `recording-player/{encodedUrl}`: reads the URL-safe Base64 argument of its own
 * back-stack entry and hands the decoded URL to the player. A missing or broken argument gives an
 * empty URL, which the player shows as not playable.
 */
@Composable
fun RecordingPlayerRoute(onBack: () -> Unit) {
    // Inside a NavHost destination the view-model store owner is the destination's back-stack entry.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val encoded = entry?.arguments?.getString("encodedUrl").orEmpty()
    val url = runCatching {
        String(Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8)
    }.getOrElse { "" }
    RecordingPlayerScreen(recordingUrl = url, onBack = onBack)
}
