package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room

/**
 * Only the microphone call's result is returned. The camera call's result is dropped.
 */
private suspend fun Room.disableDevices(): Boolean {
    localParticipant.setCameraEnabled(false)
    return localParticipant.setMicrophoneEnabled(false)
}
