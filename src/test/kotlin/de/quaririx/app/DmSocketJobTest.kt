/*
 * Checks the DM socket in both directions: the activity's chat view model is lena_k's chat with
 * mia, while a separate SocketClient acts as mia on another device. Presence, typing, a sent
 * message with its acknowledgement, the read receipt, lena's reply and mia's disconnect are
 * awaited in turn. Each step waits on state that the step before it produced.
 */
package de.quaririx.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.chats.DMChatViewModel
import io.socket.client.Ack
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Over the chat socket (S1): lena has mia's chat open; mia, on another device, is shown
 * online, types, and sends a message that appears in lena's conversation without a reload; lena
 * reads it (mia gets the read receipt) and answers over the socket.
 */
@RunWith(RobolectricTestRunner::class)
class DmSocketJobTest : BackendJobTest() {
    @Test
    fun messagesGoBothWaysOverTheSocket() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("username", "mia")).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia", "lena_k")
        val dm = provider[DMChatViewModel::class.java]
        // Mia's client connects only after lena_k's socket is online on the backend, so mia's
        // presence reaches the open chat.
        waitUntil("lena's socket") { !dm.uiState.value.isLoading && backend.sockets.online(backend.accounts.getValue("lena_k").id) }

        val mia = SocketClient(backend, "mia")
        waitUntil("mia online") { dm.uiState.value.partnerOnline }
        mia.socket.emit("dm:typing", JSONObject().put("toUsername", "lena_k").put("isTyping", true))
        waitUntil("typing shown") { dm.uiState.value.typingUser == "mia" }

        var ack: JSONObject? = null
        mia.socket.emit("dm:send", arrayOf(JSONObject().put("toUsername", "lena_k").put("content", "Bist du heute live?")),
            Ack { ack = it[0] as JSONObject })
        waitUntil("message shown") { dm.uiState.value.messages.isNotEmpty() }
        assertEquals("Bist du heute live?", dm.uiState.value.messages.single().content)
        // The acknowledged id must equal the shown message's id, so both sides refer to the same
        // stored message.
        assertEquals(dm.uiState.value.messages.single().id, ack!!.getJSONObject("message").getInt("id"))
        waitUntil("read receipt") { mia.events("dm:read").any { it.optString("byUsername") == "lena_k" } }

        dm.updateMessageText("Ja, um acht!")
        dm.sendMessage()
        waitUntil("answer reached mia") { mia.events("dm:message").isNotEmpty() }
        assertEquals("Ja, um acht!", mia.events("dm:message").single().getString("content"))
        mia.socket.disconnect()
        // Closing mia's socket must clear the chat's online flag for her.
        waitUntil("mia offline") { !dm.uiState.value.partnerOnline }
    }
}
