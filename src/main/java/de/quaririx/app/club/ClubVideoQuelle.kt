/*
 * Holds one value; calling it treats the value as a VideoTrack for id 0, or as a StreamSession for
 * any other id, and hands it to the matching handler.
 */
package de.quaririx.app.club

import de.quaririx.app.streaming.StreamSession
import io.livekit.android.room.track.VideoTrack

// Several lambdas share this class; lambdaId selects the body that runs.
class ClubVideoQuelle(value: Any?, lambdaId: Int) : () -> VideoTrack? {
    val lambdaId: Int = lambdaId
    val value: Any? = value

    override fun invoke(): VideoTrack? {
        return when (lambdaId) {
            // ClubHalleZuschauer: the viewer's track as handed in.
            0 -> value as VideoTrack?
            // ClubHalleHost: the host's own camera track.
            else -> (value as StreamSession).liveKitHost.kameraSpur()
        }
    }
}
