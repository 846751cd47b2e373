/*
 * Builds a separate camera-source video track in the world room from the reality source's world
 * capturer, starts it and publishes it without simulcast. The track is exposed only if that room
 * is still the current reality room.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.Track

internal suspend fun LiveKitHostSession.startRealityKameraStarten(welt: Room, quelle: RealityKameraQuelle, r: Room) {
        if (medienGesperrt) throw IllegalStateException(LIVE_BEENDET)
        // Eigener Track für den Welt-Raum.
        val weltTrack = welt.localParticipant.createVideoTrack(
            "reality_welt",
            quelle.weltCapturer,
            welt.localParticipant.videoTrackCaptureDefaults,
            null,
        )
        weltTrack.startCapture()
        welt.localParticipant.publishVideoTrack(
            weltTrack,
            VideoTrackPublishOptions(
                simulcast = false,
                source = Track.Source.CAMERA,
            ),
        )
        // The track is stored even when the room has since been replaced, so medienSofortAusKamera
        // can still stop and dispose of it.
        realityWeltTrack = weltTrack
        // This is an identity check because realityRaum may have changed during the suspending
        // publish. Only the current room exposes the track and starts the session on r.
        if (realityRaum === welt) {
            _realityWelt.value = weltTrack
            lageSitzungStarten(r)
        }
}
