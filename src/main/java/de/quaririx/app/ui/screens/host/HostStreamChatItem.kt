package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope

class HostStreamChatItem(
    private val items: List<Any>,
    private val handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    private val battleStateDelegate: MutableState<BattleState?>,
    private val scope: CoroutineScope,
    private val streamSession: StreamSession,
    private val guestCamPips: SnapshotStateList<Pair<String, androidx.compose.ui.graphics.ImageBitmap>>,
    private val guestLkCams: SnapshotStateList<GuestLkCamEntry>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The item at this index must be a ChatMessage; anything else throws ClassCastException.
        val message = items[index] as ChatMessage
        // A raised hand shows only while no battle is active; a null battle state counts as
        // inactive.
        val handRaised = offeneHandFuerChat(handRaisedNotifications, message)
            ?.takeIf { battleStateDelegate.value?.status != BattleStatus.ACTIVE }
        val onHandRaisedClick: (() -> Unit)? = handRaised?.let {
            // The lists are not keys, so swapping a list instance keeps the old action.
            remember(scope, streamSession, handRaised) {
                ChatHandRaisedAction(
                    handRaised = it,
                    handRaisedNotifications = handRaisedNotifications,
                    scope = scope,
                    streamSession = streamSession,
                    guestCamPips = guestCamPips,
                    guestLkCams = guestLkCams,
                )
            }
        }
        // Remembered once; the same no-op action is passed on every recomposition.
        val onMessageClick = remember { NoOpChatMessageAction }
        FloatingChatMessage(
            message = message,
            onHandRaisedClick = onHandRaisedClick,
            onMessageClick = onMessageClick,
        )
    }
}
