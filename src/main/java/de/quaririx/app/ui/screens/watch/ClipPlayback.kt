/*
 * Builds the ordered playback URLs for a clip and decides in Compose whether the 9x16 transcode
 * should lead them. clipPlaybackCandidates normalizes hls_url and videoUrl, brackets them with the
 * optional transcode URL and the id endpoint, and deduplicates; clipPlaybackUrl takes the first
 * entry. rememberHochformatFuer combines istHochkant with the cached ids and freezes its answer
 * while bereit is true.
 */
package de.quaririx.app.ui.screens.watch

import android.content.res.Configuration
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.remote.HochformatListe
import de.quaririx.app.data.remote.server
import de.quaririx.app.pip.rememberImPip

private fun absoluteClipPlaybackUrl(raw: String?): String? {
    // Null, blank and the literal text "null" (any case) all yield null, so the caller adds
    // nothing.
    val url = raw?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        ?: return null
    return when {
        url.startsWith("https://", ignoreCase = true) -> url
        url.startsWith("http://", ignoreCase = true) ->
            server(url.replaceFirst("http://", "https://", ignoreCase = true))
        url.startsWith("//") -> "https:$url"
        url.startsWith("/") -> server("https://videoportal.example$url")
        else -> server("https://videoportal.example/$url")
    }
}

/** Hochformat-Transcode: /api/clip/{id}?fit=9x16 */
fun clipHochformatUrl(clipId: String): String =
    server("https://videoportal.example/api/clip/${Uri.encode(clipId)}?fit=9x16")

/** Player-Kandidaten: Hochformat-Transcode, hls_url, videoUrl, dann /api/clip/{id} als Fallback. */
fun clipPlaybackCandidates(clip: Clip, istHochkant: Boolean = false): List<String> {
    if (clip.isImageOnly || clip.isStatusOnly) return emptyList()
    val urls = mutableListOf<String>()
    // Ids starting with "post:" never get the transcode URL.
    if (istHochkant && clip.id.isNotBlank() && !clip.id.startsWith("post:")) {
        urls += clipHochformatUrl(clip.id)
    }
    absoluteClipPlaybackUrl(clip.hls_url)?.let(urls::add)
    absoluteClipPlaybackUrl(clip.videoUrl)?.let(urls::add)
    if (clip.id.isNotBlank()) {
        urls += server("https://videoportal.example/api/clip/${clip.id}")
    }
    // distinct keeps the first occurrence, so the priority order survives when hls_url equals
    // videoUrl.
    return urls.distinct()
}

fun clipPlaybackUrl(clip: Clip, istHochkant: Boolean = false): String =
    clipPlaybackCandidates(clip, istHochkant).firstOrNull().orEmpty()

@Composable
fun istHochkant(): Boolean {
    val portrait = LocalConfiguration.current.orientation != Configuration.ORIENTATION_LANDSCAPE
    val istPip = rememberImPip()
    // A one-element array keeps the value across recompositions without itself triggering
    // recomposition.
    val letztePortrait = remember { booleanArrayOf(portrait) }
    // Updated only outside PiP, so during PiP the last non-PiP orientation is returned.
    if (!istPip) letztePortrait[0] = portrait
    // Im PiP die Ausrichtung von vor dem PiP beibehalten.
    return if (istPip) letztePortrait[0] else portrait
}

/**
 * Hochformat-Transcode für diesen Clip nutzen?
 * Entscheidet anhand der gecachten Hochformat-Liste; solange [bereit] gilt, bleibt die Entscheidung stehen.
 */
@Composable
fun rememberHochformatFuer(clip: Clip, bereit: Boolean): Boolean {
    val hochkantIds = rememberHochformatIds()
    val hochkant = istHochkant()
    val schnell = hochkant && clip.id.isNotBlank() && hochkantIds.contains(clip.id)
    // Keyed on clip id and orientation, so changing either restarts from the current schnell
    // value.
    val state = remember(clip.id, hochkant) { mutableStateOf(schnell) }
    LaunchedEffect(schnell, bereit) {
        // While bereit is true, later changes of schnell are ignored, so the chosen source stays
        // fixed.
        if (schnell != state.value && !bereit) state.value = schnell
    }
    return state.value
}

@Composable
fun rememberHochformatIds(): Set<String> {
    // The refresh starts once per entry into composition; collectAsState recomposes when the id
    // set changes.
    LaunchedEffect(Unit) { HochformatListe.aktualisieren() }
    return HochformatListe.ids.collectAsState().value
}
