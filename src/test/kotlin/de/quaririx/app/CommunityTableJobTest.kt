package de.quaririx.app

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.ui.screens.auth.AuthViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 49 on the screen: the create sheet's "Runder Tisch" opens the community's table (on a wide
 * screen, where the studio shows the table of the channel "allgemein"). A guest holds the
 * push-to-talk button and gets the floor; the table's host switches the restream on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h1200dp")
class CommunityTableJobTest : LiveJobTest() {
    @Before
    fun freshScreens() {
        Screens.freshUiDispatcher()
        // The app socket is kept for the process; each test signs in anew.
        SocketManager.disconnect()
    }

    private fun signIn(user: String) =
        register(ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java], user)

    /** Opens the table of the community "Spieleabend" from the create sheet. */
    private fun openTable(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the tabs") { "Erstellen" in Screens.texts(main) }
        Screens.click(main, "Erstellen")
        waitUntil("the create sheet") { "Runder Tisch" in Screens.texts(main) }
        Screens.click(main, "Runder Tisch")
        waitUntil("the communities") { "Spieleabend" in Screens.texts(main) }
        Screens.click(main, "Spieleabend")
        waitUntil("the table") { "Zum Sprechen gedrückt halten" in Screens.texts(main) }
        return main
    }

    @Test
    fun holdingPushToTalkGivesTheFloor() {
        val ida = Phone("ida")
        val id = backend.communities.addCommunity("Spieleabend", owner = "ida")
        val channel = backend.communities.communities[id]!!.channels.first { it.name == "allgemein" }.id
        ida.emit("community-table:join", JSONObject().put("communityId", id).put("channelId", channel.toString()))
        signIn("ben")
        backend.communities.communities[id]!!.members[backend.named("ben")!!.id] = "member"
        val main = openTable()
        waitUntil("both seated") { ida.events("community-table:peers").any { it.toString().contains("\"ben\"") } }

        val lift = Screens.hold(main, "Zum Sprechen gedrückt halten")
        assertEquals("ben", ida.await("ptt:granted").getString("username"))
        waitUntil("the mic open") { "Mikrofon offen" in Screens.texts(main) }
        val seen = ida.received.size
        lift()
        waitUntil("the floor free") { ida.received.drop(seen).any { (event, data) -> event == "ptt:status" && data.isNull("currentSpeaker") } }
    }

    @Test
    fun theTableHostStartsTheRestream() {
        signIn("ida")
        val id = backend.communities.addCommunity("Spieleabend", owner = "ida")
        // ida's saved, enabled restream target (as the host tools save it).
        Phone("ida").post("api/restream-targets", """{"platform":"twitch","rtmpUrl":"rtmp://live.example/app","streamKey":"k","enabled":true}""")
        val main = openTable()
        waitUntil("the host's restream button") { "Plattform live" in Screens.texts(main) }

        Screens.click(main, "Plattform live")
        // The REST answer ("Restream aktiv") and the table's status event ("… ist live.") both tell it; whichever came last shows.
        waitUntil("the restream on") { Screens.texts(main).any { it == "Restream aktiv" || it.endsWith("ist live.") } }
        assertEquals(backend.host.restreamTargets[backend.named("ida")!!.id]!!.map { it["id"].toString() }.toSet(),
            backend.table.tables.values.single { it.communityId == id }.restreams)
    }
}
