package de.quaririx.app

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.quaririx.app.club.ClubViewModel
import de.quaririx.app.club.MengeDaten
import de.quaririx.app.club.clubHalleKernLaden
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.eintritt.EintrittKauf
import de.quaririx.app.ui.screens.eintritt.EintrittViewModel
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import de.quaririx.app.ui.screens.watch.WatchViewModel
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Watching a live from the feed (S4) or the watch route (S3) of MainActivity's Hilt
 * graph, against the backend stand-in. The hosts go live on the stand-in (going live is another job's).
 * Credits come from a coin purchase, which the store stand-in never completes: tests top them up.
 */
@RunWith(RobolectricTestRunner::class)
class WatchLivesJobTest : BackendJobTest() {

    private fun provider() = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())

    /** mia goes live; then [viewer] is registered and stays signed in. */
    private fun liveOfMia(provider: ViewModelProvider, viewer: String) {
        register(provider[AuthViewModel::class.java], "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        register(provider[AuthViewModel::class.java], viewer)
    }

    private fun credits(name: String, amount: Long? = null): Long? {
        val account = backend.accounts.getValue(name)
        amount?.let { account.balances["CREDITS"] = it }
        return account.balances["CREDITS"]
    }

    @Test
    fun twoViewersSeeEachOthersChatAndLikes() {
        val first = provider()
        liveOfMia(first, "anna")
        val anna = first[StreamFeedViewModel::class.java]
        anna.switchChatRoom("mia")
        waitUntil("anna in the room") { backend.rooms.rooms["mia"]?.members?.size == 1 }
        // A second device: ben signs in there and swipes to the same live.
        val second = provider()
        register(second[AuthViewModel::class.java], "ben")
        val ben = second[StreamFeedViewModel::class.java]
        ben.switchChatRoom("mia")
        waitUntil("ben in the room") { backend.rooms.rooms["mia"]?.members?.size == 2 }
        val herzen = CopyOnWriteArrayList<HerzEreignis>()
        anna.viewModelScope.launch { anna.herzEreignisse.collect { herzen += it } }

        anna.sendChatMessage("Hallo Ben")
        waitUntil("ben reads anna") { ben.chatMessages.value.any { it.username == "anna" && it.message == "Hallo Ben" } }
        ben.sendChatMessage("Hi Anna")
        waitUntil("anna reads ben") { anna.chatMessages.value.any { it.username == "ben" && it.message == "Hi Anna" } }
        ben.sendLikePulse("mia")
        waitUntil("anna sees ben's like") { herzen.any { it is HerzEreignis.Stand && it.from == "ben" && it.count == 1L } }
    }

    @Test
    fun paidRoomOpensAfterPaying() {
        val provider = provider()
        liveOfMia(provider, "anna")
        backend.live.liveRooms.values.single().preis = 50
        val watch = provider[WatchViewModel::class.java]
        watch.init("mia")
        waitUntil("the gate") { EintrittBus.sperreFuer("mia") != null && watch.uiState.value.videoConfig != null }
        val sperre = EintrittBus.sperreFuer("mia")!!
        assertEquals(50, sperre.preis)
        // No viewer token for a locked room: the player would only get the web fallback.
        assertEquals(VideoEngine.WEBVIEW, watch.uiState.value.videoConfig!!.engine)

        // Without credits the viewer stays out.
        val eintritt = provider[EintrittViewModel::class.java]
        assertEquals(EintrittKauf.Guthaben, runBlocking { eintritt.kaufen(sperre) })
        assertFalse(watch.selbstcheckImRaum("mia"))

        credits("anna", 80)
        assertEquals(EintrittKauf.Ok, runBlocking { eintritt.kaufen(sperre) })
        // As the gate card does: release the room and reopen the watch screen.
        EintrittBus.freigeben("mia", true)
        watch.init("mia")
        waitUntil("in the room") { watch.selbstcheckImRaum("mia") && watch.uiState.value.videoConfig?.engine == VideoEngine.LIVEKIT_NATIVE }
        assertEquals(30L, credits("anna"))
        assertEquals(50L, credits("mia"))
    }

    @Test
    fun joiningAFanClub() {
        val provider = provider()
        liveOfMia(provider, "anna")
        val erlebnis = provider[LiveErlebnisViewModel::class.java]
        erlebnis.bind("mia")
        waitUntil("fan club") { erlebnis.kopf.value.fanclub != null }
        assertFalse(erlebnis.kopf.value.fanclub!!.member)
        // Without credits the join is refused.
        erlebnis.fanclubBeitreten()
        waitUntil("refused") { !erlebnis.kaufLaeuft.value }
        assertFalse(erlebnis.kopf.value.fanclub!!.member)

        credits("anna", 10)
        erlebnis.fanclubBeitreten()
        waitUntil("member") { erlebnis.kopf.value.fanclub?.member == true }
        assertEquals(1, erlebnis.kopf.value.fanclub!!.memberCount)
        assertEquals(0L, credits("anna"))
        assertEquals(10L, credits("mia"))
    }

    @Test
    fun aCardStillLoadingStaysInItsRoom() {
        val provider = provider()
        liveOfMia(provider, "anna")
        val erlebnis = provider[LiveErlebnisViewModel::class.java]
        erlebnis.bind("mia")
        // anna taps mia's name and swipes on to the next room before the card has come.
        erlebnis.ladeKarte("mia")
        erlebnis.bind("anna")
        waitUntil("the next room's fan club") { erlebnis.kopf.value.fanclub != null }
        Screens.idleFor(200)
        assertNull(erlebnis.karte.value.data)
    }

    @Test
    fun aGiftMovesCreditsAndShowsInTheRoom() {
        val provider = provider()
        liveOfMia(provider, "anna")
        credits("anna", 120)
        val watch = provider[WatchViewModel::class.java]
        // The view model starts with a built-in list whose ids the stand-in doesn't know: wait for the served catalog.
        val builtIn = watch.giftItems.value
        watch.init("mia")
        waitUntil("catalog and room") { watch.giftItems.value != builtIn && watch.selbstcheckImRaum("mia") }
        // The gift reaches the chat over the room's socket: anna's must be in mia's room at the stand-in.
        waitUntil("anna in the room") { backend.rooms.rooms["mia"]?.members?.values?.any { it.account?.username == "anna" } == true }
        watch.sendGift("mia", watch.giftItems.value.first { it.name == "Krone" }, "mia")
        waitUntil("the gift in the chat") { watch.chatMessages.value.any { it.username == "anna" && "Krone" in it.message } }
        waitUntil("wallet reloaded") { watch.uiState.value.credits == 20L }
        // The host keeps 70 %.
        assertEquals(70L, credits("mia"))
    }

    @Test
    fun clubHallLoadsADjSet() {
        val provider = provider()
        liveOfMia(provider, "anna")
        backend.live.liveRooms.values.single().dj = true
        provider[WatchViewModel::class.java].init("mia")
        waitUntil("anna in the room") { backend.rooms.rooms["mia"]?.members?.size == 1 }
        // The hall's model (OpenGL can't draw here): it loads the crowd of the DJ set.
        val club = provider[ClubViewModel::class.java]
        val daten = mutableStateOf(MengeDaten(false, 0, emptyList()))
        val laden = club.viewModelScope.launch { clubHalleKernLaden(club, "mia", daten) }
        waitUntil("DJ set") { daten.value.dj }
        assertEquals(listOf("anna"), daten.value.gesichter.map { it.username })
        laden.cancel()
    }
}
