package de.quaririx.app.streaming

import io.livekit.android.room.Room

/**
 * Schaltet das Mikrofon gemäß [muted]. Sind die Medien gesperrt, wird ein Einschalten
 * sofort wieder zurückgenommen; Fehler dabei werden ignoriert.
 */
internal suspend fun LiveKitHostSession.toggleMic(room: Room, muted: Boolean) {
    room.localParticipant.setMicrophoneEnabled(!muted)
    // An unmute still reaches the room first and is then undone when medienGesperrt.
    if (medienGesperrt && !muted) {
        runCatching { room.localParticipant.setMicrophoneEnabled(false) }
    }
}
