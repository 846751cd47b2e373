/*
 * Runs community channel chat through view models from MainActivity's Hilt graph. In the first
 * test lena_k finds mia's community under discover, joins it and writes in it, then the same
 * AuthViewModel logs in as mia and the same CommunityViewModel answers, so both messages end up in
 * one list. In the second test mia deletes her own message over REST first, so the view model's
 * delete fails and sets its error. The say helper opens the community and its general channel for
 * whoever is signed in and sends.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumMeldung
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Two members chat in a community's channel, through CommunityViewModel as MainActivity's
 * Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityChatJobTest : BackendJobTest() {
    @Test
    fun twoMembersChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        // After registering, lena_k is the one signed in: the first message below is credited to
        // her.
        register(auth, "mia", "lena_k")
        backend.communities.addCommunity("Synthwave Lounge", owner = "mia")
        val tiefraum = provider[CommunitiesTiefraumViewModel::class.java]
        tiefraum.ladeEntdecken()
        waitUntil("discover") { tiefraum.zustand.value.entdecken?.size == 1 }
        // She must join first, as say looks the community up among the signed-in member's own
        // communities.
        tiefraum.beitreten(tiefraum.zustand.value.entdecken!!.single())
        waitUntil("join") { tiefraum.zustand.value.meldung is TiefraumMeldung.Willkommen }

        val community = provider[CommunityViewModel::class.java]
        community.say("Hallo zusammen!")

        // The same CommunityViewModel now speaks as mia, so its message list holds both authors'
        // messages.
        auth.login("mia", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "mia" }
        community.say("Willkommen, Lena!")
        assertEquals(listOf("lena_k" to "Hallo zusammen!", "mia" to "Willkommen, Lena!"),
            community.state.value.messages.map { it.effectiveUsername to it.content })
    }

    @Test
    fun aFailedDeleteShowsAnError() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        // Only mia is registered; her community can be found by say without a join, as she owns
        // it.
        register(provider[AuthViewModel::class.java], "mia")
        backend.communities.addCommunity("Synthwave Lounge", owner = "mia")
        val community = provider[CommunityViewModel::class.java]
        community.say("Hallo zusammen!")
        val message = community.state.value.messages.single { it.content == "Hallo zusammen!" }

        // Mia's other phone deletes the message first, so this phone's delete fails.
        restAs("mia", "DELETE", "api/channels/${message.channelId}/messages/${message.id}")
        // With no error here, the error waited for below can only come from deleteMessage.
        assertNull(community.state.value.error)
        community.deleteMessage(message)
        waitUntil("the error") { community.state.value.error != null }
    }

    /** The signed-in member opens the Synthwave Lounge's general channel and sends [text] there. */
    private fun CommunityViewModel.say(text: String) {
        loadCommunities()
        waitUntil("own communities") { state.value.communities.any { it.name == "Synthwave Lounge" } }
        selectCommunity(state.value.communities.first { it.name == "Synthwave Lounge" })
        // Loading must be over as well, so that the send and the check on messages work on the
        // opened channel's list.
        waitUntil("general channel") { state.value.selectedChannel?.name == "allgemein" && !state.value.isLoadingMessages }
        setMessageText(text)
        sendMessage()
        // Callers can read state.value.messages right after say, because the sent text is already
        // in it.
        waitUntil("message sent") { state.value.messages.any { it.content == text } }
    }
}
