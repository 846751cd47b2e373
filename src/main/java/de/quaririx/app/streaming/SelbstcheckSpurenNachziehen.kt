/*
 * Restarts the local audio and video for whichever of sound and picture the caller asks for.
 * Failures are logged rather than thrown.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room
import io.livekit.android.room.track.Track

internal suspend fun LiveKitHostSession.selbstcheckSpurenNachziehen(ton: Boolean, bild: Boolean, room: Room) {
    if (ton && !_isMicMuted.value) {
        runCatching {
            room.localParticipant.setMicrophoneEnabled(false)
            // The microphone is switched off and then on again to restart it.
            if (!medienGesperrt) room.localParticipant.setMicrophoneEnabled(true)
            // medienGesperrt is checked again because it may have changed while the previous call
            // was suspended; in that case the microphone is switched back off.
            if (medienGesperrt) room.localParticipant.setMicrophoneEnabled(false)
        }.onFailure { DebugLogger.warn("LiveKitHostSession", "[Selbstcheck] Mikro neu: ${it.message}") }
    }
    if (bild && !_isCamOff.value && !_realityAktiv.value && !medienGesperrt) {
        // If a camera track is already published, its capture is restarted; otherwise a new camera
        // is published. The pending renderer is attached in both cases.
        val hatCamera = room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track != null
        runCatching {
            if (hatCamera) getLocalVideoTrack()?.startCapture()
            else publishCamera(room)
            attachPendingRenderer()
        }.onFailure { DebugLogger.warn("LiveKitHostSession", "[Selbstcheck] Kamera neu: ${it.message}") }
    }
}
