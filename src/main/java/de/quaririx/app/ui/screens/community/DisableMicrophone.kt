/*
 * Turns the local participant's microphone off in a LiveKit room.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

internal class DisableMicrophone(private val room: Room) {
    suspend operator fun invoke() = room.localParticipant.setMicrophoneEnabled(false)
}
