package de.quaririx.app.ui.screens.call

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/**
 * Anruf-Ebene über der App: zeigt je nach Zustand des [callManager] den ausgehenden,
 * eingehenden oder laufenden Anruf. Während eines aktiven Anrufs zählt sie die Dauer
 * sekündlich hoch. Im Bild-im-Bild-Modus wird nichts gezeichnet.
 */
@Composable
fun CallOverlay(callManager: CallManager, isPipMode: Boolean) {
    val call by callManager.call.collectAsState()
    val current = call ?: return
    var isMuted by remember(current.callId) { mutableStateOf(false) }

    // Keyed on id and state, so the timer starts when the call becomes ACTIVE and stops with it.
    LaunchedEffect(current.callId, current.state) {
        while (current.state == CallState.ACTIVE) {
            delay(1_000)
            callManager.tickDuration()
        }
    }

    if (isPipMode) return
    when (current.state) {
        CallState.OUTGOING -> OutgoingCallScreen(
            targetName = current.partnerName,
            callType = current.callType,
            onCancel = { callManager.endCall() },
        )
        CallState.INCOMING -> IncomingCallScreen(
            callerName = current.partnerName,
            callType = current.callType,
            onAccept = { callManager.onAccepted() },
            onDecline = { callManager.endCall() },
        )
        CallState.ACTIVE -> ActiveCallScreen(
            partnerName = current.partnerName,
            callType = current.callType,
            durationSeconds = current.durationSecs,
            isMuted = isMuted,
            onMuteClick = { isMuted = !isMuted },
            onEndCall = { callManager.endCall() },
        )
        CallState.ENDED -> Unit
    }
}
