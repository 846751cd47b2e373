/*
 * Renders the confirm button of the end-stream dialog. A click hides the dialog and passes the
 * stream, guest, chat and counter state holders to endHostStreamAndLeave. The button is disabled
 * and shows the ending label while isEndingStream is true.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.VideoTrack

import kotlinx.coroutines.Job

/**
 * The counts and duration arrive as State holders rather than plain values, so the click reads
 * whatever they hold at the moment of ending.
 */
@Composable
internal fun HostStreamEndButton(
    viewModel: HostStreamViewModel,
    streamSession: StreamSession,
    viewerCount: State<Int>,
    likes: State<Int>,
    duration: State<Long>,
    streamEarned: State<Long>,
    showEndDialog: MutableState<Boolean>,
    guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    chatMessages: SnapshotStateList<ChatMessage>,
    hostStreamEndTriggered: MutableState<Boolean>,
    hostBackgroundEndJob: MutableState<Job?>,
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    selectedPipIdentity: MutableState<String?>,
    streamGiftCount: MutableIntState,
    isEndingStream: State<Boolean>
) {
    TextButton(
        onClick = {
            showEndDialog.value = false
            endHostStreamAndLeave(
                viewModel,
                guestLkCams,
                guestCamPips,
                streamSession,
                chatMessages,
                hostStreamEndTriggered,
                hostBackgroundEndJob,
                handRaisedNotifications,
                selectedPipIdentity,
                viewerCount,
                likes,
                duration,
                streamGiftCount,
                streamEarned
            )
        },
        enabled = !isEndingStream.value
    ) {
        Text(
            if (isEndingStream.value) AppTexte.s(R.string.hostbody_ending) else AppTexte.s(R.string.hostbody_end),
            color = LiveRed,
            fontWeight = FontWeight.Bold
        )
    }
}
