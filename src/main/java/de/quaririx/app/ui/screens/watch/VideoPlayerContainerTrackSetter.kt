/*
 * Copies the two arguments of a track callback into two Compose states that the object holds;
 * lambdaId decides whether the second state receives a video track or a Room.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack

// Runs one of two track lambda bodies, chosen by lambdaId.
public final class VideoPlayerContainerTrackSetter(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val lambdaId: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * Writing through a MutableState<*> requires an unchecked cast to a concrete type, which type
     * erasure does not verify at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 may be null, which clears the first state.
        val track = p1 as RemoteVideoTrack?
        when (lambdaId) {
            // Reality: Gesichts- und Welt-Spur.
            0 -> {
                (firstState as MutableState<RemoteVideoTrack?>).value = track
                (secondState as MutableState<RemoteVideoTrack?>).value = p2 as RemoteVideoTrack?
            }
            // Club: Spur und Raum.
            else -> {
                (firstState as MutableState<RemoteVideoTrack?>).value = track
                (secondState as MutableState<Room?>).value = p2 as Room
            }
        }
    }
}
