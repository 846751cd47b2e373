package de.quaririx.app.ui.screens.call

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the currently active call state.
 */
@Singleton
class CallManager @Inject constructor() {

    private val _call = MutableStateFlow<ActiveCallState?>(null)
    val call: StateFlow<ActiveCallState?> = _call.asStateFlow()

    fun startOutgoingCall(target: String, type: CallType = CallType.VOICE) {
        // The id comes from wall-clock milliseconds, e.g. "call_42"; two calls started within one
        // millisecond share an id.
        val id = "call_${System.currentTimeMillis()}"
        _call.value = ActiveCallState(
            callId = id,
            partnerName = target,
            callType = type,
            state = CallState.OUTGOING
        )
    }

    fun onIncoming(callId: String, from: String, type: CallType = CallType.VOICE) {
        // Replaces any current call, whatever its state.
        _call.value = ActiveCallState(
            callId = callId,
            partnerName = from,
            callType = type,
            state = CallState.INCOMING
        )
    }

    fun onAccepted() {
        // Does nothing when no call exists.
        _call.value = _call.value?.copy(state = CallState.ACTIVE)
    }

    fun endCall() {
        _call.value = null
    }

    /**
     * Adds one second per call; it counts only while the call is ACTIVE.
     */
    fun tickDuration() {
        _call.value?.let { current ->
            if (current.state == CallState.ACTIVE) {
                _call.value = current.copy(durationSecs = current.durationSecs + 1)
            }
        }
    }
}
