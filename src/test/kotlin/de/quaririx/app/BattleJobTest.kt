package de.quaririx.app

import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.ui.screens.host.BattleViewModel
import de.quaririx.app.ui.screens.host.DuellCoHostViewModel
import de.quaririx.app.ui.screens.host.DuellZentrale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25: a live host invites another live host to a battle; the other accepts; it starts for both. */
@RunWith(RobolectricTestRunner::class)
class BattleJobTest : LiveJobTest() {
    /** zoe (the app) invites max (another phone) to a battle, max accepts; returns the battle's id. */
    private fun battle(events: CopyOnWriteArrayList<BattleSocketEvent>): String {
        val session = goLive("zoe", "Duellabend")
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { session.signaling.battleEvent.collect { events += it } }
        val max = Phone("max")
        backend.live.goLive("max", "Max am Grill")
        max.joinRoom("max")

        var sent = false
        provider[BattleViewModel::class.java].directInvite("max") { sent = true }
        waitUntil("invite sent") { sent }
        val invite = max.await("battle-invite-received")
        assertEquals("zoe", invite.getString("challenger"))

        assertEquals(200, max.post("api/battle/invite/${invite.getString("battleId")}/respond", """{"accepted":true}"""))
        assertEquals("zoe", max.await("battle-started").getString("room1"))
        waitUntil("battle started for zoe") { events.any { it.type == "started" } }
        scope.cancel()
        return invite.getString("battleId")
    }

    @Test
    fun acceptedInviteStartsBattleForBoth() {
        val events = CopyOnWriteArrayList<BattleSocketEvent>()
        battle(events)
        assertEquals("max", events.first { it.type == "started" }.opponent)
    }

    /** In the battle, zoe picks lea from her audience as co-host; lea gets the invite, accepts and joins zoe's team. */
    @Test
    fun coHostInviteReachesTheViewer() {
        val battleId = battle(CopyOnWriteArrayList())
        val lea = Phone("lea")
        lea.joinRoom("zoe")

        val coHosts = provider[DuellCoHostViewModel::class.java]
        coHosts.publikumLaden("zoe")
        waitUntil("zoe's audience") { coHosts.publikum.value.map { it.username } == listOf("lea") }
        var error: String? = "offen"
        CoroutineScope(Dispatchers.IO).launch { error = coHosts.einladen(battleId, "lea") }
        waitUntil("invite answered") { error != "offen" }
        assertEquals(null, error)
        val invite = lea.await("battle-cohost-invited")
        assertEquals("zoe" to battleId, invite.getString("from") to invite.getString("battleId"))

        lea.emit("battle-cohost-respond", JSONObject().put("battleId", battleId).put("roomId", invite.getString("roomId")).put("accepted", true))
        waitUntil("lea in zoe's team") { DuellZentrale.teams.value?.teams?.get("zoe")?.mitglieder?.any { it.username == "lea" } == true }
    }
}
