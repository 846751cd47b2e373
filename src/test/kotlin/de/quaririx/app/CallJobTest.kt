package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.call.CallState
import de.quaririx.app.ui.screens.call.CallType
import de.quaririx.app.ui.screens.chats.ChatsViewModel
import io.socket.client.Ack
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Calls ring on the other side over the chat socket and can be answered and ended (the
 * signalling; the media would run over LiveKit). lena has the app open, mia calls from another device.
 */
@RunWith(RobolectricTestRunner::class)
class CallJobTest : BackendJobTest() {
    @Test
    fun aCallRingsAndIsAnswered() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia", "lena_k")
        provider[ChatsViewModel::class.java]
        waitUntil("lena's socket") { backend.sockets.online(backend.accounts.getValue("lena_k").id) }
        val mia = SocketClient(backend, "mia")
        waitUntil("mia's socket") { mia.socket.connected() }

        // mia calls: lena's phone rings; lena answers (the overlay's accept button), mia hears it.
        var status = ""
        mia.socket.emit("call:request", arrayOf(JSONObject().put("targetUsername", "lena_k").put("callType", "video")),
            Ack { status = (it[0] as JSONObject).getString("status") })
        val calls = activity.callManager
        waitUntil("ringing") { calls.call.value?.state == CallState.INCOMING }
        assertEquals("ringing", status)
        assertEquals("mia", calls.call.value!!.partnerName)
        assertEquals(CallType.VIDEO, calls.call.value!!.callType)
        calls.onAccepted()
        waitUntil("mia told") { mia.events("call:accepted").isNotEmpty() }
        mia.socket.emit("call:end", JSONObject().put("callId", calls.call.value!!.callId))
        waitUntil("ended here") { calls.call.value == null }

        // lena calls back (the DM screen's phone button): it rings for mia, who answers.
        calls.startOutgoingCall("mia")
        waitUntil("rings for mia") { mia.events("call:incoming").isNotEmpty() }
        val incoming = mia.events("call:incoming").single()
        assertEquals("lena_k", incoming.getString("callerUsername"))
        waitUntil("named by the server") { calls.call.value?.callId == incoming.getString("callId") }
        mia.socket.emit("call:accept", JSONObject().put("callId", incoming.getString("callId")))
        waitUntil("active") { calls.call.value?.state == CallState.ACTIVE }
        calls.endCall()
        waitUntil("mia told of the end") { mia.events("call:ended").isNotEmpty() }
        assertNull(calls.call.value)
    }
}
