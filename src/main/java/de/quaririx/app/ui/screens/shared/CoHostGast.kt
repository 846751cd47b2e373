package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Composable
import io.livekit.android.room.track.VideoTrack

/**
 * Ein Gast für eine Beteiligten-Kachel (Video-Co-Host).
 */
data class CoHostGast(
    val id: String,
    val name: String,
    val track: VideoTrack?,
    val isLocalTrack: Boolean = false,
    /** Optionale Beschriftung der Kachel. */
    val marke: String? = null,
    /** Optionaler Inhalt der Kachel statt des Bildes. */
    val inhalt: (@Composable () -> Unit)? = null,
    val eigen: Boolean = false
)
