/*
 * Holds six captured values for one of six no-argument callbacks and runs the one chosen by
 * classId when invoked. Each constructor either fixes classId (1, 2, 3 or 5) or takes it from the
 * caller (for 0 and 4), and spreads its arguments over the slots first to sixth. invoke casts
 * those slots back to the types its branch needs, forwards them to the matching handler and
 * returns that handler's result. Which slot a value lands in differs from one constructor to the
 * next, so a constructor and its branch in invoke must be changed together.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.streaming.LiveKitHostSession
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope

// Holds the captures of several callbacks; classId picks the one that runs.
class StreamFeedScreenLambda253 : () -> Any? {
    /**
     * Set once in a constructor and never changed; invoke reads it on every call, and any value
     * outside 0 to 4 falls through to the clip-recorder branch.
     */
    val classId: Int
    /**
     * The slots are untyped and their meaning depends on classId: third, for example, holds the
     * token for 1, the text for 2 and 3, and a MutableState for 4.
     */
    val first: Any?
    val second: Any?
    val fourth: Any?
    val third: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        streamSession: StreamSession,
        viewerRoomSessionContent: FeedDuellEbeneKt_lambda2,
        mediasoupSignaling: MediasoupSignaling,
        token: String,
        hostSession: LiveKitHostSession,
        chatVisible: State<*>,
    ) {
        classId = 1
        first = streamSession
        second = viewerRoomSessionContent
        // fourth and third are assigned out of declaration order here. Branch 1 reads the
        // signaling from fourth and the token from third, so what matters is which slot gets which
        // value, not the order of the assignments.
        fourth = mediasoupSignaling
        third = token
        fifth = hostSession
        sixth = chatVisible
    }

    constructor(
        viewModel: StreamFeedViewModel,
        room: Room,
        text: String,
        indexState: MutableIntState,
        context: Context,
        state: MutableState<*>,
    ) {
        classId = 2
        fifth = viewModel
        first = room
        third = text
        sixth = indexState
        second = context
        fourth = state
    }

    constructor(
        viewModel: WatchViewModel,
        text: String,
        list: SnapshotStateList<*>,
        scope: CoroutineScope,
        state: MutableState<*>,
        longState: MutableLongState,
    ) {
        classId = 3
        first = viewModel
        third = text
        second = list
        fourth = scope
        fifth = state
        sixth = longState
    }

    /**
     * This is the only constructor that takes classId from the caller. invoke handles 0 (a creator
     * post, with second unboxed as Int and sixth as MutableIntState) and 4 (a clip submission). A
     * value of the wrong type is caught only when invoke casts it, not when the object is built.
     */
    constructor(
        firstValue: Any?,
        secondValue: Any?,
        thirdValue: Any?,
        fourthValue: Any?,
        fifthValue: Any?,
        state: MutableState<*>,
        classId: Int,
    ) {
        this.classId = classId
        first = firstValue
        second = secondValue
        third = thirdValue
        fourth = fourthValue
        fifth = fifthValue
        sixth = state
    }

    constructor(
        onResult: Function1<*, *>,
        text: String,
        onConfirm: Function0<*>,
        onDismiss: Function0<*>,
        otherText: String,
        onChange: Function1<*, *>,
    ) {
        // No case in invoke matches 5, so it is handled by the else branch.
        classId = 5
        first = onResult
        third = text
        second = onConfirm
        fifth = onDismiss
        fourth = otherText
        sixth = onChange
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val viewModel = fifth as StreamFeedViewModel
                val post = first as FeedItem.CreatorPost
                val text = third as String
                val otherText = fourth as String
                // second is unboxed to Int here, so a null or a non-Int in that slot throws at
                // this point instead of reaching openCreatorPost.
                return openCreatorPost(post, second as Int, text, otherText, viewModel, sixth as MutableIntState)
            }
            1 -> {
                val viewerRoomSessionContent = second as FeedDuellEbeneKt_lambda2
                val mediasoupSignaling = fourth as MediasoupSignaling
                val token = third as String
                return HostSelbstcheckEffect.runHostSelbstcheck(
                    first as StreamSession,
                    viewerRoomSessionContent,
                    mediasoupSignaling,
                    token,
                    fifth as LiveKitHostSession,
                    sixth as State<*>,
                )
            }
            2 -> {
                val text = third as String
                val indexState = sixth as MutableIntState
                // For 2, second holds the Context and fourth the MutableState, so the order of the
                // arguments here differs from the order of the slots.
                return FeedPageContent.onRoomSelected(
                    fifth as StreamFeedViewModel,
                    first as Room,
                    text,
                    indexState,
                    second as Context,
                    fourth as MutableState<*>,
                )
            }
            3 -> {
                val list = second as SnapshotStateList<*>
                val scope = fourth as CoroutineScope
                return WatchScreenContent.startWatching(
                    first as WatchViewModel,
                    third as String,
                    list,
                    scope,
                    fifth as MutableState<*>,
                    sixth as MutableLongState,
                )
            }
            4 -> {
                // first must be a ClipsFeedViewModel and second to sixth must all be MutableState.
                // If the generic constructor is given classId 4 with any other values, the call
                // fails only when this branch runs.
                val viewModel = first as ClipsFeedViewModel
                val state = third as MutableState<*>
                val otherState = fourth as MutableState<*>
                return submitRecordedClip(
                    viewModel,
                    second as MutableState<*>,
                    state,
                    otherState,
                    fifth as MutableState<*>,
                    sixth as MutableState<*>,
                )
            }
            else -> {
                // Every classId not matched above, including the 5 set by the last constructor,
                // ends up here.
                val onConfirm = second as Function0<*>
                val onDismiss = fifth as Function0<*>
                return onClipRecorderAction(
                    first as Function1<*, *>,
                    third as String,
                    onConfirm,
                    onDismiss,
                    fourth as String,
                    sixth as Function1<*, *>,
                )
            }
        }
    }
}
