package de.quaririx.app.streaming

import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track

/**
 * TRUE, wenn die Kamera-Spur dieses Hosts veröffentlicht und die Kamera nicht abgeschaltet ist.
 * In diesem Fall wird zusätzlich `_hasPublishedCamera` gesetzt.
 */
internal fun LiveKitHostSession.hasCameraPublication(): Boolean {
    val track = room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track
    val live = !_isCamOff.value && track is LocalVideoTrack
    // Only set to true here, never cleared, so it stays set after the camera goes off.
    if (live) _hasPublishedCamera.value = true
    return live
}
