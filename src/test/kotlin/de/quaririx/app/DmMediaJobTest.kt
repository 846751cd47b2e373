package de.quaririx.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.chats.DMChatViewModel
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.universe.UniverseViewModel
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 39: an image and a reaction in a DM, and a question to Vela (the stand-in's plain answer); the
 * chat's search and media gallery; a civilization invite that the other side accepts.
 */
@RunWith(RobolectricTestRunner::class)
class DmMediaJobTest : BackendJobTest() {
    private fun chatWith(partner: String) =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("username", partner)).create().get()

    @Test
    fun anImageArrivesAndAReactionStays() {
        val toLena = ViewModelProvider(chatWith("lena_k"))
        val auth = toLena[AuthViewModel::class.java]
        register(auth, "lena_k", "mia")
        val dm = toLena[DMChatViewModel::class.java]
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        dm.sendImage(png, "image/png")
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
        val path = image.imageUrl!!.substringAfter("://").substringAfter('/')
        assertArrayEquals(png, URL(backend.baseUrl + path).readBytes())

        // lena reacts; the reaction is still there when the chat loads again.
        val extras = toMia[DmErweiterungViewModel::class.java]
        extras.reagieren(image, "🔥")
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
        waitUntil("answer") { dm.uiState.value.messages.size == 3 || dm.uiState.value.error != null }
        assertTrue(dm.uiState.value.messages.last().content.contains("„Wann ist die beste Zeit zum Streamen?“"))
    }

    @Test
    fun searchAndGalleryFindWhatWasSent() {
        val toLena = ViewModelProvider(chatWith("lena_k"))
        register(toLena[AuthViewModel::class.java], "lena_k", "mia")
        val dm = toLena[DMChatViewModel::class.java]
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        for (text in listOf("Treffen wir uns am Bahnhof?", "Oder lieber im Park?")) {
            dm.updateMessageText(text)
            dm.sendMessage()
            waitUntil("sent: $text") { dm.uiState.value.messages.any { it.content == text } }
        }
        dm.sendImage(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), "image/png")
        waitUntil("image sent") { dm.uiState.value.messages.size == 3 }

        // The screen hands its partner to the chat's tools; the settings' search and gallery ask through them.
        val tools = toLena[DmErweiterungViewModel::class.java]
        tools.start(dm.partnerUserId, "lena_k")
        val found = runBlocking { tools.suche("bahnhof") }.getOrThrow()
        assertEquals(listOf("Treffen wir uns am Bahnhof?"), found.map { it.text })
        val media = runBlocking { tools.medien("alle", null) }.getOrThrow().single()
        assertEquals(dm.uiState.value.messages.last().id, media.nachrichtId)
        assertEquals("foto", media.typ)
    }

    @Test
    fun aCivilizationInviteIsAccepted() {
        val toLena = ViewModelProvider(chatWith("lena_k"))
        val auth = toLena[AuthViewModel::class.java]
        register(auth, "lena_k", "mia")
        val universe = toLena[UniverseViewModel::class.java]
        universe.loadCivilizations()
        waitUntil("civilizations") { !universe.civState.value.isLoadingCivs && universe.civState.value.civilizations.isNotEmpty() }
        val civ = universe.civState.value.civilizations.first()
        var chosen = false
        universe.chooseCivilization(civ.id, onSuccess = { chosen = true }, onError = {})
        waitUntil("chosen") { chosen }

        val dm = toLena[DMChatViewModel::class.java]
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        dm.sendCivInvite()
        waitUntil("invite sent") { dm.uiState.value.civInvites.isNotEmpty() }
        assertFalse(dm.uiState.value.civInvites.values.single().canRespond)

        // lena opens the chat with mia: the invite hangs on mia's message, and she accepts it.
        auth.login("lena_k", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "lena_k" }
        val seen = ViewModelProvider(chatWith("mia"))[DMChatViewModel::class.java]
        waitUntil("invite arrived") { seen.uiState.value.civInvites.isNotEmpty() }
        val invite = seen.uiState.value.civInvites.values.single()
        assertEquals("mia", invite.inviter.username)
        assertEquals(seen.uiState.value.messages.single().id, invite.dmMessageId)
        assertTrue(invite.canRespond)
        seen.respondCivInvite(invite, true)
        waitUntil("accepted") { seen.uiState.value.civInvites.values.single().status == "accepted" }
        assertEquals(civ.id, backend.accounts.getValue("lena_k").profile["civilization"])
    }
}
