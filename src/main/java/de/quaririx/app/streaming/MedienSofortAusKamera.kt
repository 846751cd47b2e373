/*
 * Shuts down all host camera output in one pass: the reality world track and its source first,
 * then the local camera.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.Room

internal suspend fun LiveKitHostSession.medienSofortAusKamera(room: Room): Result<Unit> {
    _realityWelt.value = null
    realityWeltTrack?.let { wt ->
        try {
            wt.stopCapture()
            wt.dispose()
        } catch (_: Throwable) { }
    }
    realityWeltTrack = null
    try {
        realityQuelle?.stoppen()
    } catch (_: Throwable) { }
    realityQuelle = null
    try {
        localCameraTrack?.stopCapture()
    } catch (_: Throwable) { }
    // Only this last step's failure reaches the caller; errors in the earlier steps are swallowed
    // so that every later step still runs.
    return runCatching { room.localParticipant.setCameraEnabled(false) }
}
