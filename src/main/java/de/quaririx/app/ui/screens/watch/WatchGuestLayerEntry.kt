package de.quaririx.app.ui.screens.watch

import io.livekit.android.room.track.VideoTrack

/**
 * Ein einzelner Eintrag der Gast-Ebene im Watch-Screen.
 * [track] ist das LiveKit-Videoband dieses Eintrags und darf null sein.
 */
internal data class WatchGuestLayerEntry(
    val id: String,
    val name: String,
    val type: String,
    val track: VideoTrack? = null,
    // Markiert, dass die Quelle ein lokaler statt eines entfernten Tracks ist.
    val isLocalTrack: Boolean = false,
)
