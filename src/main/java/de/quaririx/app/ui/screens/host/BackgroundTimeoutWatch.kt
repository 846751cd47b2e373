/*
 * Ends the host's live stream 20 seconds after being called by handing all of the screen's stream
 * state to endHostStreamAndLeave with a fixed background-timeout reason. If the calling coroutine
 * is cancelled during the wait, delay throws and the stream is never ended.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.VideoTrack as LkVideoTrack
import kotlinx.coroutines.Job

internal suspend fun watchBackgroundTimeout(
    viewModel: HostStreamViewModel,
    guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    streamSession: StreamSession,
    chatMessages: SnapshotStateList<ChatMessage>,
    hostStreamEndTriggered: MutableState<Boolean>,
    hostBackgroundEndJob: MutableState<Job?>,
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    selectedPipIdentity: MutableState<String?>,
    viewerCount: State<Int>,
    likes: State<Int>,
    duration: State<Long>,
    streamGiftCount: MutableIntState,
    streamEarned: State<Long>,
) {
    // Waits 20 000 ms. Cancellation during this wait exits the function here, so the stream-end
    // call below only runs if the full wait completes.
    kotlinx.coroutines.delay(20_000)
    // Every parameter is forwarded unchanged. Only the reason string is added here, marking this
    // end as the timeout case rather than a manual one.
    endHostStreamAndLeave(
        viewModel = viewModel,
        guestLkCams = guestLkCams,
        guestCamPips = guestCamPips,
        streamSession = streamSession,
        chatMessages = chatMessages,
        hostStreamEndTriggered = hostStreamEndTriggered,
        hostBackgroundEndJob = hostBackgroundEndJob,
        handRaisedNotifications = handRaisedNotifications,
        selectedPipIdentity = selectedPipIdentity,
        viewerCount = viewerCount,
        likes = likes,
        duration = duration,
        streamGiftCount = streamGiftCount,
        streamEarned = streamEarned,
        reason = "android_background_timeout",
    )
}
