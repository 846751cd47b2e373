/*
 * Tears down a room in three stages: the local camera track, then camera and microphone, then
 * disconnect and release.
 */
package de.quaririx.app.streaming

import android.util.Log
import io.livekit.android.room.Room

/**
 * Cleanup beim disconnect.
 */
internal suspend fun LiveKitHostSession.disconnectCleanup(target: Room) {
    // Each stage has its own try, so a failure still lets the later stages run; only the last one
    // logs.
    try {
        localCameraTrack?.stopCapture()
        localCameraTrack?.dispose()
    } catch (_: Exception) {}
    // Cleared even if stopping or disposing threw.
    localCameraTrack = null

    try {
        target.localParticipant?.setCameraEnabled(false)
        target.localParticipant?.setMicrophoneEnabled(false)
    } catch (_: Exception) {}

    try {
        target.disconnect()
        target.release()
    } catch (e: Exception) {
        Log.w("LiveKitHostSession", "disconnect: ${e.message}")
    }
}
