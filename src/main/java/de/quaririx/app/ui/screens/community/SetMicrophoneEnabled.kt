/*
 * Sets the local LiveKit participant's microphone to the on or off state given when the object is
 * built.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

internal class SetMicrophoneEnabled(
    private val room: Room,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() = room.localParticipant.setMicrophoneEnabled(enabled)
}
