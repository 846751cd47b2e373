/*
 * Drives the battle invite flow end to end: zoe's BattleViewModel sends the invite, max's phone
 * accepts it through the REST respond call, and the battle must start for both. The helper gathers
 * zoe's signaling battle events into a shared list so a test can check what the app itself
 * received.
 */
package de.quaririx.app

import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.ui.screens.host.BattleViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A live host invites another live host to a battle; the other accepts; it starts for both. */
@RunWith(RobolectricTestRunner::class)
class BattleJobTest : LiveJobTest() {
    /** zoe (the app) invites max (another phone) to a battle, max accepts; returns the battle's id. */
    private fun battle(events: CopyOnWriteArrayList<BattleSocketEvent>): String {
        val session = goLive("zoe", "Duellabend")
        val scope = CoroutineScope(Dispatchers.IO)
        // Collection starts before the invite goes out so the "started" event cannot be missed;
        // the scope is cancelled once it has arrived.
        scope.launch { session.signaling.battleEvent.collect { events += it } }
        val max = maxLiveInHisRoom()

        var sent = false
        provider[BattleViewModel::class.java].directInvite("max") { sent = true }
        // directInvite reports success only through its callback, so the flag is polled.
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
    fun inviteToAHostNotLiveShowsTheServersReason() {
        goLive("zoe", "Duellabend")
        val vm = provider[BattleViewModel::class.java]
        // Both the queue challenge and the direct invite must show the server's refusal in
        // vm.message.
        vm.challengeFromQueue("max") {}
        waitUntil("challenge answered") { vm.message.value != null }
        assertEquals("Dieser Host ist nicht live", vm.message.value)
        // Without clearing, the next waitUntil would pass at once on the old message.
        vm.clearMessage()
        vm.directInvite("max") {}
        waitUntil("invite answered") { vm.message.value != null }
        assertEquals("Dieser Host ist nicht live", vm.message.value)
    }

    @Test
    fun acceptedInviteStartsBattleForBoth() {
        val events = CopyOnWriteArrayList<BattleSocketEvent>()
        battle(events)
        assertEquals("max", events.first { it.type == "started" }.opponent)
    }
}
