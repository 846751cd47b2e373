/*
 * Drives MainActivity under Robolectric to check direct messages end to end against the test
 * backend. Each chat is opened by creating the activity with the partner's name in its "username"
 * extra, and the view models come from that activity's ViewModelProvider. The first test sends
 * image bytes, then signs lena_k in, reads the image back from the backend, reacts to it and
 * reloads the chat. The second test sends a question to vela and checks that the reply quotes it.
 */
package de.quaririx.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.chats.DMChatViewModel
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An image and a reaction in a DM, and a question to Vela (the stand-in's plain answer). (The
 * chat's search, media gallery and civilization invites: ChatScreensJobTest.)
 */
@RunWith(RobolectricTestRunner::class)
class DmMediaJobTest : BackendJobTest() {
    /**
     * The activity is only created, not started or resumed; the extra carries the chat partner's
     * name.
     */
    private fun chatWith(partner: String) =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("username", partner)).create().get()

    @Test
    fun anImageArrivesAndAReactionStays() {
        val toLena = ViewModelProvider(chatWith("lena_k"))
        val auth = toLena[AuthViewModel::class.java]
        register(auth, "lena_k", "mia")
        val dm = toLena[DMChatViewModel::class.java]
        // The image is sent only after the partner's id is resolved and loading has finished.
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        dm.sendImage(png, "image/png")
        // The wait ends on a message or on an error, so a failed send shows up in the next
        // assertion instead of as a timeout.
        waitUntil("image sent") { dm.uiState.value.messages.isNotEmpty() || dm.uiState.value.error != null }
        assertEquals(null, dm.uiState.value.error)

        // lena opens the chat with mia: the image shows, and it is served back as it was sent.
        auth.login("lena_k", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "lena_k" }
        val toMia = ViewModelProvider(chatWith("mia"))
        val seen = toMia[DMChatViewModel::class.java]
        waitUntil("lena's chat") { seen.uiState.value.messages.isNotEmpty() }
        val image = seen.uiState.value.messages.single()
        assertEquals("image", image.type)
        // Drops the scheme and host and keeps the path after the first slash, so the bytes are
        // fetched from the backend's own base URL whatever host the app wrote.
        val path = image.imageUrl!!.substringAfter("://").substringAfter('/')
        assertArrayEquals(png, URL(backend.baseUrl + path).readBytes())

        // lena reacts; the reaction is still there when the chat loads again.
        val extras = toMia[DmErweiterungViewModel::class.java]
        extras.reagieren(image, "🔥")
        // Waits on the message the backend stored, so the reload below sees the saved reaction.
        waitUntil("reaction saved") { backend.chats.directMessages.single().reactions["🔥"]?.isNotEmpty() == true }
        seen.loadMessages()
        waitUntil("reloaded") { seen.uiState.value.messages.single().reaktionen.isNotEmpty() }
        with(seen.uiState.value.messages.single().reaktionen.single()) {
            assertEquals("🔥", emoji)
            assertTrue(ich)
        }
    }

    @Test
    fun velaAnswers() {
        val vela = ViewModelProvider(chatWith("vela"))
        register(vela[AuthViewModel::class.java], "mia")
        val dm = vela[DMChatViewModel::class.java]
        dm.updateMessageText("Wann ist die beste Zeit zum Streamen?")
        dm.sendMessage()
        // The wait ends on three messages or on an error; the last message must then contain the
        // question in German quotation marks.
        waitUntil("answer") { dm.uiState.value.messages.size == 3 || dm.uiState.value.error != null }
        assertTrue(dm.uiState.value.messages.last().content.contains("„Wann ist die beste Zeit zum Streamen?“"))
    }
}
