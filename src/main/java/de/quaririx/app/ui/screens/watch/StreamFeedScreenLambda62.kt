/*
 * Holds two captures and, when called with a key and a value, forwards them to one of three
 * handlers chosen by classId. Branches 0 and 2 both take a user id and a remote video track, but
 * they differ in what goes with them: 0 pairs a state map with the Room, and 2 pairs the map with
 * a state list. Branch 1 takes a code and a message and shows them using a Context and a state.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import de.quaririx.app.data.model.Room

import io.livekit.android.room.track.RemoteVideoTrack

// Two-argument callbacks with two captures; classId picks the one that runs.
class StreamFeedScreenLambda62(val classId: Int, val first: Any?, val second: Any?) : (Any?, Any?) -> Any? {

    override fun invoke(key: Any?, value: Any?): Any? {
        when (classId) {
            0 -> {
                val uid = key as String
                val track = value as RemoteVideoTrack
                return onVideoTrackPublished(first as SnapshotStateMap<*, *>, second as Room, uid, track)
            }
            1 -> {
                val code = key as Int
                val message = value as String
                return FeedPageContent.showStatusMessage(first as Context, second as MutableState<*>, code, message)
            }
            else -> {
                val uid = key as String
                val track = value as RemoteVideoTrack
                return WatchScreenContent.addRemoteVideoTrack(
                    first as SnapshotStateMap<*, *>,
                    second as SnapshotStateList<*>,
                    uid,
                    track,
                )
            }
        }
    }
}
