package de.quaririx.app.ui.screens.call

import com.google.gson.Gson
import de.quaririx.app.data.remote.ChatSocketService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Holds the currently active call state. Its signalling runs over the chat socket ([signal]):
 * starting, accepting and ending a call tell the other side, whose signals come back here.
 */
@Singleton
class CallManager @Inject constructor(private val signal: ChatSocketService) {

    private val _call = MutableStateFlow<ActiveCallState?>(null)
    val call: StateFlow<ActiveCallState?> = _call.asStateFlow()

    init { signal.anrufSignal = ::onSignal }

    /** A signal of the other side: a call rings here, or the current call was accepted or ended there. */
    private fun onSignal(ereignis: String, data: JSONObject) {
        val callId = data.optString("callId")
        when (ereignis) {
            "call:incoming" -> onIncoming(callId, data.optString("callerUsername"),
                if (data.optString("callType") == "video") CallType.VIDEO else CallType.VOICE)
            "call:accepted" -> _call.value = _call.value?.takeIf { it.callId == callId }?.copy(state = CallState.ACTIVE) ?: _call.value
            "call:ended" -> if (_call.value?.callId == callId) _call.value = null
        }
    }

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
        // The server names the call; without a name (the partner can't be reached) the call ends.
        signal.sendeAnruf("call:request", CallRequestBody(target, if (type == CallType.VIDEO) "video" else "voice")) { antwort ->
            val response = Gson().fromJson(antwort.toString(), CallRequestResponse::class.java)
            if (_call.value?.callId == id) {
                _call.value = if (response.callId.isBlank()) null else _call.value?.copy(callId = response.callId)
            }
        }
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
        _call.value?.takeIf { it.state == CallState.INCOMING }?.let {
            signal.sendeAnruf("call:accept", CallActionBody(it.callId, callerUsername = it.partnerName))
        }
        // Does nothing when no call exists.
        _call.value = _call.value?.copy(state = CallState.ACTIVE)
    }

    fun endCall() {
        _call.value?.let { signal.sendeAnruf("call:end", CallActionBody(it.callId, partnerUsername = it.partnerName)) }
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
