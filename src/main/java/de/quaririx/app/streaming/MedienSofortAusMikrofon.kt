/*
 * Turns off the room's local microphone and swallows any failure from the call.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room

internal suspend fun medienSofortAusMikrofon(room: Room) {
    try {
        room.localParticipant.setMicrophoneEnabled(false)
    } catch (_: Throwable) { }
}
