package de.quaririx.app

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.onboarding.StartAnleitung
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 49 on the screen: ida hosts the community "Spieleabend" and sits at its table (another phone);
 * ben, a member, opens the table from the create sheet's "Runder Tisch" (a wide window, where the
 * studio's channel "allgemein" shows the table), holds the push-to-talk button and gets the floor,
 * and lifts his finger to hand it back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h1200dp")
class CommunityTableJobTest : LiveJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    @Test
    fun holdingPushToTalkGivesTheFloor() {
        val ida = Phone("ida")
        val id = backend.communities.addCommunity("Spieleabend", owner = "ida")
        val channel = backend.communities.communities[id]!!.channels.first { it.name == "allgemein" }.id
        ida.emit("community-table:join", JSONObject().put("communityId", id).put("channelId", channel.toString()))
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "ben")
        backend.communities.communities[id]!!.members[backend.named("ben")!!.id] = "member"
        // ben has seen the start guide already (its slides would lie over the screens).
        first.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
            .putString("start_anleitung_gesehen", StartAnleitung.FALLBACK.version).commit()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (text in listOf("Erstellen", "Runder Tisch", "Spieleabend")) {
            waitUntil(text) { Screens.frames(main); text in Screens.texts(main) }
            Screens.click(main, text)
        }
        waitUntil("the table, both seated") {
            Screens.frames(main)
            "Zum Sprechen gedrückt halten" in Screens.texts(main) && backend.table.tables.values.any { t -> t.seats.values.any { it.account.username == "ben" } }
        }

        val lift = Screens.hold(main, "Zum Sprechen gedrückt halten")
        assertEquals("ben", ida.await("ptt:granted").getString("username"))
        waitUntil("the mic open") { Screens.frames(main); "Mikrofon offen" in Screens.texts(main) }
        val seen = ida.received.size
        lift()
        waitUntil("the floor free") { ida.received.drop(seen).any { (event, data) -> event == "ptt:status" && data.isNull("currentSpeaker") } }
    }
}
