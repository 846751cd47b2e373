package de.quaririx.app.streaming

import io.livekit.android.room.Room

/**
 * Schaltet das Mikrofon gemäß [muted]. Sind die Medien gesperrt, bleibt das Mikrofon
 * bei einem Einschalten aus; Fehler dabei werden ignoriert.
 */
internal suspend fun LiveKitHostSession.toggleMic(room: Room, muted: Boolean) {
    // An unmute keeps the microphone off when medienGesperrt.
    if (medienGesperrt && !muted) {
        runCatching { room.localParticipant.setMicrophoneEnabled(false) }
        return
    }
    room.localParticipant.setMicrophoneEnabled(!muted)
}
