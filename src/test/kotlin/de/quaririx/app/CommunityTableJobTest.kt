package de.quaririx.app

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.onboarding.StartAnleitung
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On the screen: ida hosts the community "Spieleabend" and sits at its table (another phone);
 * ben, a member, opens the table from the create sheet's "Runder Tisch" (a wide window, where the
 * studio's channel "allgemein" shows the table), holds the push-to-talk button and gets the floor,
 * and lifts his finger to hand it back; on a phone he opens it from the community hub's table tile. ida, hosting
 * on the screen, sees ben's request for a camera seat on her list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h1200dp")
class CommunityTableJobTest : LiveJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    @Test
    fun holdingPushToTalkGivesTheFloor() = holdToTalk("Erstellen", "Runder Tisch", "Spieleabend")

    /** On a phone the create sheet's entry opens the single-pane community; the hub's tile "Runder Tisch" orders the table. */
    @Test
    @Config(qualifiers = "w400dp-h780dp-xhdpi")
    fun onAPhoneTheHubsTableTileGivesTheFloor() = holdToTalk("Community", "Rein", "Runder Tisch")

    /** The seat's "Start TableCam" opens the camera prompt ("Kamera & Mikrofon", the mic starts muted); cancelled, nothing started. */
    @Test
    fun theSeatOpensItsCameraPrompt() {
        val (main, _) = toTheTable("Erstellen", "Runder Tisch", "Spieleabend")
        // What the start asked before (the notification permission) is left behind.
        while (shadowOf(main).nextStartedActivity != null) Unit
        Screens.click(main, "Start TableCam")
        waitUntil("the camera prompt") { Screens.frames(main); "Mikrofon startet stumm" in Screens.texts(main) }
        assertTrue("Kamera & Mikrofon" in Screens.texts(main))
        // Only the prompt: no camera permission asked yet.
        assertNull(shadowOf(main).nextStartedActivity)
        Screens.click(main, "Abbrechen")
        waitUntil("the prompt closed") { Screens.frames(main); "Mikrofon startet stumm" !in Screens.texts(main) }
    }

    /**
     * ida, the community's owner, hosts the table on the screen; ben at the table (his phone) asks
     * for her second camera seat as the app's "Kamera & Mikrofon" start sends it, and her list shows his raised hand.
     */
    @Test
    fun aSeatRequestShowsOnTheHostsList() {
        val (main, ben) = toTheTable("Erstellen", "Runder Tisch", "Spieleabend", guest = false)
        waitUntil("ben on ida's list") { Screens.frames(main); "ben" in Screens.texts(main) }
        assertTrue("Hand gehoben" !in Screens.texts(main))
        ben.emit("community-table:request-host", JSONObject().put("communityId", backend.communities.communities.keys.single()).put("hostSlot", 1))
        waitUntil("ben's raised hand") { Screens.frames(main); "Hand gehoben" in Screens.texts(main) }
    }

    /** ida, hosting, removes ben from the table: his table tells him the table ended for him. */
    @Test
    fun aKickTellsWhy() {
        val (main, ida) = toTheTable("Erstellen", "Runder Tisch", "Spieleabend")
        ida.emit("community-table:kick-user", JSONObject().put("targetUsername", "ben"))
        waitUntil("the kick's message") { Screens.frames(main); "Community wurde beendet." in Screens.texts(main) }
    }

    /** The host ends ben's guest camera: his table says who ended it. */
    @Test
    fun aRevokedCameraTellsWhy() {
        val (main, _) = toTheTable("Erstellen", "Runder Tisch", "Spieleabend")
        val ben = backend.named("ben")!!.id
        var turns = 0
        // Sent again every 50 turns: a table still rejoining after its socket's late connect replaces the status.
        waitUntil("the revoke's reason") {
            if (turns++ % 50 == 0) backend.sockets.toUser(ben, "cam-revoked", mapOf("roomId" to "ida"))
            Screens.frames(main); "Kamera von Host beendet" in Screens.texts(main)
        }
    }

    /** ben taps [taps] in turn (each waited for) to reach the table, where ida sits, and holds push-to-talk. */
    private fun holdToTalk(vararg taps: String) {
        val (main, ida) = toTheTable(*taps)
        val lift = Screens.hold(main, "Zum Sprechen gedrückt halten")
        assertEquals("ben", ida.await("ptt:granted").getString("username"))
        waitUntil("the mic open") { Screens.frames(main); "Mikrofon offen" in Screens.texts(main) }
        val seen = ida.received.size
        lift()
        waitUntil("the floor free") { ida.received.drop(seen).any { (event, data) -> event == "ptt:status" && data.isNull("currentSpeaker") } }
    }

    /**
     * ben taps [taps] in turn (each waited for) to reach the table, where ida (her phone returned) sits; not [guest],
     * ida (the community's owner) taps them, and ben (his phone returned) sits there.
     */
    private fun toTheTable(vararg taps: String, guest: Boolean = true): Pair<MainActivity, Phone> {
        val (me, other) = if (guest) "ben" to "ida" else "ida" to "ben"
        val phone = Phone(other)
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], me)
        val id = backend.communities.addCommunity("Spieleabend", owner = "ida")
        val channel = backend.communities.communities[id]!!.channels.first { it.name == "allgemein" }.id
        backend.communities.communities[id]!!.members[backend.named("ben")!!.id] = "member"
        phone.emit("community-table:join", JSONObject().put("communityId", id).put("channelId", channel.toString()))
        // The app's user has seen the start guide already (its slides would lie over the screens).
        first.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
            .putString("start_anleitung_gesehen", StartAnleitung.FALLBACK.version).commit()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (text in taps) {
            waitUntil(text) { Screens.frames(main); text in Screens.texts(main) }
            Screens.click(main, text, Role.Tab.takeIf { text == "Community" })
        }
        waitUntil("the table, both seated") {
            Screens.frames(main)
            "Zum Sprechen gedrückt halten" in Screens.texts(main) && backend.table.tables.values.any { t -> t.seats.values.any { it.account.username == me } }
        }
        return main to phone
    }
}
