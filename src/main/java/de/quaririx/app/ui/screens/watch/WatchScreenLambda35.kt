/*
 * Dispatches a single argument to one of thirty functions that need no captured state, choosing
 * the target purely by classId. Branches 0 to 28 each cast p1 to their own expected type. Every
 * other classId, including negative ones, falls through to WatchScreenLabel with a String. Because
 * instances carry only classId, two instances with the same id behave identically.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.media3.ui.PlayerView
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.Room
import io.livekit.android.room.track.RemoteVideoTrack
import kotlin.collections.IndexedValue
import kotlin.jvm.functions.Function1

// classId selects which non-capturing function the argument is forwarded to.
class WatchScreenLambda35(val classId: Int) : Function1<Any?, Any?> {

    /**
     * Several targets share an input type, so classId alone picks the branch. A Boolean is
     * expected by branches 8, 10, 12, 14, 22 and 26, and a Room by 15, 16 and 19. With classId 23
     * and a Long, StreamWebViewPlayerTime runs; the same id with a String throws
     * ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val value = p1 as SemanticsPropertyReceiver
                WatchScreenSemantics(value)
            }
            // A String is also expected by branches 7, 11, 24 and the fallback, each with a
            // different target.
            1 -> {
                val value = p1 as String
                StreamFeedScreenLabel(value)
            }
            2 -> {
                val value = p1 as FeedStatusItem
                StreamFeedStatus(value)
            }
            3 -> {
                val value = p1 as PlayerView
                StreamFeedPlayer(value)
            }
            // An Int is expected here and by branches 18 and 28; a Long or another boxed number
            // fails this cast.
            4 -> {
                val value = p1 as Int
                StreamFeedCount(value)
            }
            // A Long is expected here and by branch 23.
            5 -> {
                val value = p1 as Long
                StreamFeedTimestamp(value)
            }
            6 -> {
                val value = p1 as IndexedValue<*>
                StreamFeedIndexed(value)
            }
            7 -> {
                val value = p1 as String
                StreamFeedTitle(value)
            }
            // Branches 8 to 22 all forward to members reached through StreamFeedViewModel, each
            // with its own argument type.
            8 -> {
                val value = p1 as Boolean
                StreamFeedViewModel.onBooleanFlag(value)
            }
            9 -> {
                val value = p1 as ClipSocialActionResponse
                StreamFeedViewModel.onSocialResponse(value)
            }
            10 -> {
                val value = p1 as Boolean
                StreamFeedViewModel.onLikeToggle(value)
            }
            11 -> {
                val value = p1 as String
                StreamFeedViewModel.onStringResult(value)
            }
            12 -> {
                val value = p1 as Boolean
                StreamFeedViewModel.onFollowToggle(value)
            }
            // ClipSocialActionResponse is handled by both branch 9 and this branch, which reach
            // different members.
            13 -> {
                val value = p1 as ClipSocialActionResponse
                StreamFeedViewModel.onClipSocialResponse(value)
            }
            14 -> {
                val value = p1 as Boolean
                StreamFeedViewModel.onSaveToggle(value)
            }
            15 -> {
                val value = p1 as Room
                StreamFeedViewModel.onRoom(value)
            }
            16 -> {
                val value = p1 as Room
                StreamFeedViewModel.onRoomUpdate(value)
            }
            // The argument must be the nested OrbitPostLikeResult type of StreamFeedViewModel.
            17 -> {
                val value = p1 as StreamFeedViewModel.OrbitPostLikeResult
                StreamFeedViewModel.onOrbitPostLike(value)
            }
            18 -> {
                val value = p1 as Int
                StreamFeedViewModel.onIntResult(value)
            }
            19 -> {
                val value = p1 as Room
                StreamFeedViewModel.onRoomSelected(value)
            }
            20 -> {
                val value = p1 as Clip
                StreamFeedViewModel.onClip(value)
            }
            21 -> {
                val value = p1 as FeedItem.LiveStream
                StreamFeedViewModel.onLiveStream(value)
            }
            22 -> {
                val value = p1 as Boolean
                StreamFeedViewModel.onVisibleToggle(value)
            }
            23 -> {
                val value = p1 as Long
                StreamWebViewPlayerTime(value)
            }
            24 -> {
                val value = p1 as String
                VideoPlayerContainerLabel(value)
            }
            25 -> {
                val value = p1 as RemoteVideoTrack
                VideoPlayerContainerTrack(value)
            }
            26 -> {
                val value = p1 as Boolean
                VideoPlayerContainerToggle(value)
            }
            27 -> {
                val value = p1 as List<*>
                VideoPlayerContainerList(value)
            }
            28 -> {
                val value = p1 as Int
                WatchScreenIndex(value)
            }
            else -> {
                // Any classId outside 0 to 28 ends here, so an unexpected id shows up as a failed
                // String cast unless p1 happens to be a String.
                val value = p1 as String
                WatchScreenLabel(value)
            }
        }
    }
}
