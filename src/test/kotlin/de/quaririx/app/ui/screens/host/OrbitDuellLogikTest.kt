/*
 * Parses orbit duel state envelopes with OrbitDuellLogik.parse and runs them through uebernehmen
 * and annehmen. These decide whether an incoming state replaces the held one. The file also tests
 * helpers for start transitions, bonus acceptance, the ended list and layer visibility. Held
 * states are compared with assertSame, so a refused update must return the very same object.
 */
package de.quaririx.app.ui.screens.host

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The orbit duel's state envelopes, which state wins, and when the orbit layer shows. */
class OrbitDuellLogikTest {

    /**
     * Builds an envelope with the version as the text 1 and a fixed now of 1000. Its two sides
     * come out trimmed, lowercased and without the @.
     */
    private fun z(phase: String, id: String = "b1", extra: String = "") = OrbitDuellLogik.parse(
        """{"v":"1","battleId":"$id","phase":"$phase","seiten":{" @Anna ":{},"ben":{}}$extra}""", jetzt = 1_000)!!

    @Test
    fun envelopesNeedVersionOneAKnownPhaseAndSides() {
        // The phase is lowercased.
        val s = z("Laeuft", extra = ""","ver":3""")
        assertEquals("laeuft", s.phase)
        assertEquals(setOf("anna", "ben"), s.raeume)
        // Version 2, the unknown phase pause and a blank side name are each refused.
        assertNull(OrbitDuellLogik.parse("""{"v":2,"battleId":"b","phase":"laeuft","seiten":{"a":{}}}""", 0))
        assertNull(OrbitDuellLogik.parse("""{"v":1,"battleId":"b","phase":"pause","seiten":{"a":{}}}""", 0))
        assertNull(OrbitDuellLogik.parse("""{"v":1,"battleId":"b","phase":"laeuft","seiten":{" ":{}}}""", 0))
    }

    @Test
    fun olderStatesNeverReplaceNewerOnes() {
        // The held state is running, with ver 3 and folge 5.
        val laeuft = z("laeuft", extra = ""","ver":3,"folge":5""")
        // A lower ver or a lower folge is refused.
        assertSame(laeuft, OrbitDuellLogik.uebernehmen(laeuft, z("laeuft", extra = ""","ver":2""")))
        assertSame(laeuft, OrbitDuellLogik.uebernehmen(laeuft, z("laeuft", extra = ""","folge":4""")))
        // vorbei takes over and keeps folge 5 from the held state.
        val vorbei = OrbitDuellLogik.uebernehmen(laeuft, z("vorbei"))
        assertEquals(5L, vorbei.folge)
        // Once the duel is over, a running state for the same battle is refused.
        assertSame(vorbei, OrbitDuellLogik.uebernehmen(vorbei, z("laeuft")))
        val anderes = z("ehrenrunde", id = "b2")
        // uebernehmen refuses a state for another battle.
        assertSame(laeuft, OrbitDuellLogik.uebernehmen(laeuft, anderes))
        // annehmen accepts b2 and reports b1 as replaced. If b2 is in the given set, the held
        // state stays.
        assertEquals("b1", OrbitDuellLogik.annehmen(vorbei, z("laeuft", id = "b2"), null).abgeloest)
        assertSame(vorbei, OrbitDuellLogik.annehmen(vorbei, z("laeuft", id = "b2"), null, setOf("b2")).stand)
        // startUebergang lists the new ids after b1 and trims b3. With b1 already in the first
        // list it gives null.
        assertEquals(listOf("b2", "b3"), OrbitDuellLogik.startUebergang("b1", "b2", " b3 ", emptyList(), emptyList()))
        assertNull(OrbitDuellLogik.startUebergang("b1", null, null, listOf("b1"), emptyList()))
    }

    @Test
    fun layerShowsWhileRunningDuringTheHonourLapAndBrieflyOnADraw() {
        // Layer visibility matches the room while ignoring case and the @.
        assertTrue(OrbitDuellLogik.ebeneSichtbar(z("laeuft"), "@ANNA", 0))
        assertFalse(OrbitDuellLogik.ebeneSichtbar(z("laeuft"), "cara", 0))
        // A draw keeps the layer up at 4999 but not at 5000.
        val draw = z("vorbei", extra = ""","ergebnis":{"draw":true}""")
        assertTrue(OrbitDuellLogik.ebeneSichtbar(draw, "ben", 4_999))
        assertFalse(OrbitDuellLogik.ebeneSichtbar(draw, "ben", 5_000))
        assertFalse(OrbitDuellLogik.ebeneSichtbar(z("ehrenrunde"), "ben", 0))
        // bonusAnnehmen refuses when the check fails or when the second id is empty.
        assertFalse(OrbitDuellLogik.bonusAnnehmen("b1", "b2") { false })
        assertFalse(OrbitDuellLogik.bonusAnnehmen("b1", "") { it == "b1" })
        // beendetMerken moves a to the end and keeps at most three ids.
        assertEquals(listOf("b", "c", "a"), OrbitDuellLogik.beendetMerken(listOf("a", "b", "c"), "a", maximum = 3))
    }
}
