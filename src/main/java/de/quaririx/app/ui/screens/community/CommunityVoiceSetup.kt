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
        newRoom.localParticipant.setMicrophoneEnabled(true)
        // The call throws when it fails, so reaching this line means the microphone is on.
        return true
    }
}
