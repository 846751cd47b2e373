/*
 * Drives one WelleMachenLogik for a viewer through setting the room, a load generation, start
 * values, swing updates, decay and wave events. Each call that gets stale input returns false or
 * null. All calls share the state of the logic object, so the order inside each test matters.
 * ladeBeginn hands out the generation that startwerte must present, and verfall carries the
 * generation that verfallen must match.
 */
package de.quaririx.app.ui.components.wellemachen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** "make a wave" in a live; stale sessions, counts and revisions never win. */
class WelleMachenLogikTest {

    /**
     * Every test starts from a viewer in room R1, given with surrounding spaces.
     */
    private fun zuschauer() = WelleMachenLogik(WelleMachenRolle.ZUSCHAUER).apply { raumSetzen(" R1 ") }

    @Test
    fun roundsFollowTheNewestSessionCountAndRevision() {
        val l = zuschauer()
        assertTrue(l.darfTippen())
        // Setting the same room again in another case reports no change.
        assertFalse(l.raumSetzen("r1"))
        val gen = l.ladeBeginn()
        // Start values from an older load generation are ignored.
        assertFalse(l.startwerte(gen - 1, "R1", join = true, session = "100", count = 10, schwelle = 4))
        assertTrue(l.startwerte(gen, "R1", join = true, session = "100", count = 10, schwelle = 4))
        // A swing for session 100 with n 3 and window 1000 leaves a decay of 1200 ms in verfall.
        assertTrue(l.schwung("100", 3, null, count = 10, fenster = 1000, rev = 5))
        // The view holds count 10 and threshold 4 from the start values, and n 3 from the swing.
        assertEquals(WelleMachenAnsicht(10, 3, 4), l.ansicht())
        assertEquals(1200L, l.verfall!!.ms)
        // An older session, an older revision or a lower count are each refused.
        assertFalse(l.schwung("99", 1, null))
        assertFalse(l.schwung("100", 1, null, rev = 4))
        assertFalse(l.schwung("100", 1, null, count = 9))
        // Decay applies only with the current decay generation, and it resets n to 0.
        assertFalse(l.verfallen(l.verfall!!.gen - 1))
        assertTrue(l.verfallen(l.verfall!!.gen))
        assertEquals(0, l.ansicht().n)
        // A wave with count 9 is ignored. Count 12 is taken, and the -1 becomes 0.
        assertNull(l.welle("100", 9, 5))
        assertEquals(WelleMachenRollen(12, 0), l.welle("100", 12, -1))
        // A newer session 101 is taken and resets the count to 0.
        assertTrue(l.schwung("101", 1, null))
        assertEquals(0L, l.ansicht().count)
        // Without a room, tapping is not allowed.
        assertFalse(WelleMachenLogik(WelleMachenRolle.ZUSCHAUER).darfTippen())
    }

    @Test
    fun tapAnswersBecomeHintsOnlyForTheCurrentRoom() {
        val l = zuschauer()
        val g = l.raumGen
        // Fehler offline maps to Offline, and a missing connection maps to Verbindung.
        assertEquals(WelleMachenHinweis.Offline, l.tippAntwort("R1", g, WelleTippAntwort.Fehler("offline")))
        assertEquals(WelleMachenHinweis.Verbindung, l.tippAntwort("R1", g, WelleTippAntwort.KeineVerbindung))
        val ok = WelleTippAntwort.Ok(n = 1, schwelle = 2, count = null, welle = false, pause = false)
        // Ok with n 1 and threshold 2 becomes Rest(1, 2).
        assertEquals(WelleMachenHinweis.Rest(1, 2), l.tippAntwort("R1", g, ok))
        // Any of these gives no hint: a room in the answer that differs, a caller room that
        // differs, or a room generation that differs.
        assertNull(l.tippAntwort("R1", g, ok.copy(roomId = "R2")))
        assertNull(l.tippAntwort("R2", g, ok))
        assertNull(l.tippAntwort("R1", g + 1, ok))
        // istAelter compares sessions as numbers, so 9 is older than 10, and a non-numeric session
        // is not older.
        assertTrue(WelleMachenRechnung.istAelter("9", "10"))
        assertFalse(WelleMachenRechnung.istAelter("x", "10"))
    }
}
