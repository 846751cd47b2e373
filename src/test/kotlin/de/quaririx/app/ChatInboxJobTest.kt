package de.quaririx.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.chats.ChatsViewModel
import de.quaririx.app.ui.screens.chats.DMChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A direct message (sent over REST, as without the chat socket) reaches the
 * partner's chat inbox as an unread conversation; through the view models of MainActivity's Hilt
 * graph, against the backend stand-in. (A new follower in the inbox: ChatScreensJobTest.)
 */
@RunWith(RobolectricTestRunner::class)
class ChatInboxJobTest : BackendJobTest() {
    @Test
    fun aMessageArrivesInTheInbox() {
        // The DM screen's partner comes in as the route argument "username".
        val intent = Intent().putExtra("username", "lena_k")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "lena_k", "mia")

        val dm = provider[DMChatViewModel::class.java]
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        dm.updateMessageText("Hallo Lena! Heute Abend live?")
        dm.sendMessage()
        waitUntil("sent") { dm.uiState.value.messages.isNotEmpty() }
        assertEquals("Hallo Lena! Heute Abend live?", dm.uiState.value.messages.single().content)

        // Too long for the server: refused, and the text stays in the input.
        val tooLong = "x".repeat(2001)
        dm.updateMessageText(tooLong)
        dm.sendMessage()
        waitUntil("refused") { dm.uiState.value.error != null }
        // (The DM screen shows the server's error body as it came, JSON and all.)
        assertTrue(dm.uiState.value.error!!.contains("Nachricht zu lang"))
        assertEquals(tooLong, dm.uiState.value.messageText)
        assertEquals(1, dm.uiState.value.messages.size)

        auth.login("lena_k", "geheim-und-lang")
        waitUntil("login") { activity.tokenStore.username == "lena_k" && !auth.uiState.value.isLoading }
        val inbox = provider[ChatsViewModel::class.java]
        waitUntil("inbox") { inbox.uiState.value.conversations.isNotEmpty() }
        with(inbox.uiState.value.conversations.single()) {
            assertEquals("mia", partnerUsername)
            assertEquals("Hallo Lena! Heute Abend live?", lastMessage)
            assertEquals(1, unreadCount)
        }
    }
}
