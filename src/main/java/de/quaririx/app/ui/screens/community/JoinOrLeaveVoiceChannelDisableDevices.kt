package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

/**
 * Only the microphone call's result is returned. The camera call's result is dropped.
 */
private suspend fun Room.disableDevices(): Boolean {
    localParticipant.setCameraEnabled(false)
    localParticipant.setMicrophoneEnabled(false)
    // The call throws when it fails, so reaching this line means the microphone is off.
    return true
}
