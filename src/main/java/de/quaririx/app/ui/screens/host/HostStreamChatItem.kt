/*
 * Renders one chat row of the host's stream list. The item at the given index is read as a chat
 * message and matched by guest key against the open raised-hand notifications, then shown as a
 * floating bubble. While a battle is active the match is dropped, so no allow chip appears.
 * Tapping the chip runs ChatHandRaisedAction, which passes the shared notification and camera
 * lists to nimmHandAn. Tapping the bubble itself does nothing.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.chatDisplayName
import de.quaririx.app.streaming.chatMessageText
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.VideoTrack

class HostStreamChatItem(
    private val items: List<Any>,
    private val handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    private val battleStateDelegate: MutableState<BattleState?>,
    private val scope: CoroutineScope,
    private val streamSession: StreamSession,
    private val guestCamPips: SnapshotStateList<GuestCamRequest>,
    private val guestLkCams: SnapshotStateList<GuestCamTrackRow>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The list item at this index must be a ChatMessage; any other type makes the cast throw
        // ClassCastException.
        val message = items[index] as ChatMessage
        // A null battle state does not count as ACTIVE, so the hand stays visible. Only an ACTIVE
        // battle hides it.
        val handRaised = offeneHandFuerChat(handRaisedNotifications, message)
            ?.takeIf { battleStateDelegate.value?.status != BattleStatus.ACTIVE }
        val onHandRaisedClick: (() -> Unit)? = handRaised?.let {
            // Keyed on scope, session and the event, so a different raised hand builds a new
            // action. The snapshot lists are the ones passed in when that action was built.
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
        // The action is a singleton object, so remember only keeps the same reference across
        // recompositions.
        val onMessageClick = remember { NoOpChatMessageAction }
        FloatingChatMessage(
            message = message,
            onHandRaisedClick = onHandRaisedClick,
            onMessageClick = onMessageClick,
        )
    }
}

/** Die noch offene gehobene Hand des Absenders von [message], falls es eine gibt. */
internal fun offeneHandFuerChat(handRaisedNotifications: List<HandRaisedEvent>, message: ChatMessage): HandRaisedEvent? {
    // If the sender's username yields no key, nothing can match, so the row shows no hand.
    val key = guestCamKey(message.username) ?: return null
    // Notifications are compared by the same key function. If several share the key, the first in
    // list order wins.
    return handRaisedNotifications.firstOrNull { guestCamKey(it) == key }
}

/**
 * Annehmen einer gehobenen Hand aus dem Chat heraus: wie in der Hinweisliste ([nimmHandAn]), der
 * Gast bekommt die Kamera-Freigabe und seine Hand verschwindet.
 */
internal class ChatHandRaisedAction(
    private val handRaised: HandRaisedEvent,
    private val handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    private val scope: CoroutineScope,
    private val streamSession: StreamSession,
    private val guestCamPips: SnapshotStateList<GuestCamRequest>,
    private val guestLkCams: SnapshotStateList<GuestCamTrackRow>,
) : () -> Unit {
    override fun invoke() {
        // Every tap calls nimmHandAn with the event captured at construction, even if the
        // notification list has changed since then.
        nimmHandAn(handRaisedNotifications, scope, guestCamPips, streamSession, guestLkCams, handRaised)
    }
}

/** Ein Tipp auf eine Chat-Nachricht des Hosts löst nichts aus; die Nachricht bleibt stehen. */
internal object NoOpChatMessageAction : () -> Unit {
    override fun invoke() = Unit
}

/**
 * Chat-Nachricht über dem Stream des Hosts: Name und Text auf halbtransparentem Grund. Hat der
 * Absender die Hand gehoben, steht dahinter „✋ Erlauben“, das [onHandRaisedClick] auslöst.
 */
@Composable
internal fun FloatingChatMessage(
    message: ChatMessage,
    onHandRaisedClick: (() -> Unit)?,
    onMessageClick: () -> Unit,
) {
    // Clip comes before background so the translucent fill follows the rounded corners. Padding
    // follows clickable so the padded area also takes taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Black.copy(alpha = 0.35f))
            .clickable(onClick = onMessageClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(chatDisplayName(message), color = Color(0xFF7DF6FF), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(6.dp))
        Text(chatMessageText(message), color = Color.White, fontSize = 12.sp)
        // A null callback means there is no open hand or a battle is active, and then the chip and
        // its spacer are left out.
        if (onHandRaisedClick != null) {
            Spacer(Modifier.width(8.dp))
            // The chip has its own clickable, which handles taps on it, so they reach
            // onHandRaisedClick and not the row's no-op handler.
            Text(
                "✋ " + stringResource(R.string.hostbody_allow_btn),
                color = Color(0xFF7DF6FF),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White.copy(alpha = 0.12f))
                    .clickable(onClick = onHandRaisedClick)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
    }
}
