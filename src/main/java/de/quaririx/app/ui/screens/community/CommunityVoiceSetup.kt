package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

internal class CommunityVoiceSetup(
    private val newRoom: Room,
) {
    /**
     * The camera is turned off first, and the result comes from the microphone call alone.
     */
    suspend operator fun invoke(): Boolean {
        newRoom.localParticipant.setCameraEnabled(false)
        return newRoom.localParticipant.setMicrophoneEnabled(true)
    }
}
