/*
 * Posts invites to the shared BattleInviteBus and reads pending, which keeps the latest complete
 * invite until clear empties it.
 */
package de.quaririx.app.notifications

import de.quaririx.app.notifications.BattleInviteBus.Invite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A pushed battle or duet invite waits for the prompt; incomplete pushes are ignored. */
class BattleInviteBusTest {

    @Test
    fun theLatestCompleteInviteWaits() {
        // The blank third argument falls back to "battle", and art "quiz" is stored as "battle".
        BattleInviteBus.post("b1", "anna", " ", art = "quiz")
        assertEquals(Invite("b1", "anna", "battle", "battle"), BattleInviteBus.pending.value)
        // This post has a blank second argument and is incomplete. The duet posted after it is the
        // one pending holds.
        BattleInviteBus.post("b2", " ", "lobby")
        BattleInviteBus.post("d1", "ben", "lobby", art = "duet")
        assertEquals(Invite("d1", "ben", "lobby", "duet"), BattleInviteBus.pending.value)
        BattleInviteBus.clear()
        assertNull(BattleInviteBus.pending.value)
    }
}
