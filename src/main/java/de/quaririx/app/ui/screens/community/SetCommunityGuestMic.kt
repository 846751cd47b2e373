package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

/** Mic mute/unmute is best-effort; failures are ignored. */
internal suspend fun setCommunityGuestMic(room: Room, enabled: Boolean) {
    try {
        // Callers get no signal whether the mic state changed.
        room.localParticipant.setMicrophoneEnabled(enabled)
    } catch (_: Exception) {
    }
}
