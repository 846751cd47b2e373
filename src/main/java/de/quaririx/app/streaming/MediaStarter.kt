package de.quaririx.app.streaming

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.room.Room

/**
 * Schritte 7a + 7b des LK-Connect-Flows: Host-Djs-Toene + Mikrofon, DANN
 * Kamera-Publikation. Ohne Mic keine Kamera-Publikation. Schlaegt die
 * Cam-Publikation fehl, bleibt Mic an und _isCamOff signalisiert den UI-Zustand.
 */
internal suspend fun LiveKitHostSession.startMedia(
    room: Room,
    djTon: Boolean,
    initialMicEnabled: Boolean,
) {
    // --- 7a: Mic ---
    try {
        if (djTon) { DjTon.anwenden(room); DjEingang.anwenden(room, context) }
        // Locked media never switch the microphone on, not even for a moment.
        if (medienGesperrt) throw IllegalStateException(LIVE_BEENDET)
        room.localParticipant.setMicrophoneEnabled(initialMicEnabled)
        // The lock is checked after the suspending call, so it also catches a lock set meanwhile;
        // the mic is muted again before aborting.
        if (medienGesperrt) {
            // Medien gesperrt: Mikrofon wieder stumm schalten und abbrechen.
            runCatching { room.localParticipant.setMicrophoneEnabled(false) }
            throw IllegalStateException(LIVE_BEENDET)
        }
        // Mute state is published only after the mic call succeeded and media is not locked.
        _isMicMuted.value = !initialMicEnabled
        DebugLogger.log("LiveKitHostSession", "[LK-7a] mic OK")
    } catch (e: Exception) {
        DebugLogger.error("LiveKitHostSession", "[LK-7a] mic FAILED: ${e::class.simpleName}: ${e.message}", e)
        throw e
    }

    // --- 7b: Kamera ---
    try {
        publishCamera(room)
        DebugLogger.log("LiveKitHostSession", "[LK-7b] cam publish requested: ${cameraPublicationDiagnostics()}")
        attachPendingRenderer()
    } catch (e: Exception) {
        // The camera is shown as off before the failure propagates, and the microphone is left
        // enabled.
        _isCamOff.value = true
        DebugLogger.error("LiveKitHostSession", "[LK-7b] cam FAILED: ${e::class.simpleName}: ${e.message}", e)
        throw IllegalStateException(AppTexte.s(R.string.lk_host_session_camera_publish_failed), e)
    }
}
