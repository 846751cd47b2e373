/*
 * Returns the local participant's camera track, or null when there is no camera publication or its
 * track is not a LocalVideoTrack.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track

internal class CommunityCamTrackLookup(
    private val room: Room,
) {
    operator fun invoke(): LocalVideoTrack? {
        val pub = room.localParticipant.getTrackPublication(Track.Source.CAMERA)
        return pub?.track as? LocalVideoTrack
    }
}
