/*
 * Checks TiefraumLogik's readers and rules. The sea-star count unlocks chat cosmetics from a
 * built-in list unless the server sends its own list. The double star level sets the orbit's
 * radius, speed and golden state. Civilization colours are read from hex strings in short, long
 * and alpha forms.
 */
package de.quaririx.app.data.tiefraum

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Sea stars unlock chat cosmetics; the double star orbit and civilization colours. */
class TiefraumLogikTest {

    private fun json(s: String) = JsonParser.parseString(s)

    @Test
    fun cosmeticsUnlockByCountUnlessTheServerSaysOtherwise() {
        // With a count of 2, the first two of the four built-in cosmetics are free. The unknown
        // active id is dropped, so only the gold ring is active.
        val stand = TiefraumLogik.seesterne(json("""{"anzahl":2,"aktiv":["ring_gold","unbekannt"]}"""))!!
        assertEquals(listOf(true, true, false, false), stand.kosmetik.map { it.frei })
        assertEquals(Kosmetik(ring = "ring_gold"), stand.aktiv)
        // A server list replaces the built-in one. The known id gets its built-in slot and
        // minimum, the entry without slot or known id is dropped, and the server's free flag is
        // kept.
        val server = TiefraumLogik.seesterne(json("""{"count":-4,"kosmetik":[{"id":"ring_gold","frei":true},{"id":"neu"},{"id":"x","slot":"ring","min":9}]}"""))!!
        assertEquals(listOf(KosmetikEintrag("ring_gold", "ring", 1, true), KosmetikEintrag("x", "ring", 9, false)), server.kosmetik)
        // A negative count is clamped to 0, which is why the entry needing 9 stays locked.
        assertEquals(0, server.anzahl)
        // An explicit "ok": false rejects the whole answer.
        assertNull(TiefraumLogik.seesterne(json("""{"ok":false,"anzahl":3}""")))
        assertFalse(TiefraumLogik.frei(10, 0))
    }

    @Test
    fun doubleStarOrbitTightensAndTurnsGolden() {
        // This input reads as stage 4.
        val d = TiefraumLogik.doppelstern(json("""{"level":9,"naehe":2,"gemeinsame_tage_gesamt":3}"""))!!
        assertEquals(4, d.stufe)
        val bahn = TiefraumLogik.bahn(d)
        // Stage 4 gives radius 0.42, a 3,000 ms orbit and a golden star.
        assertEquals(0.42f, bahn.radius, 1e-5f)
        assertEquals(3000 to true, bahn.umlaufMs to bahn.golden)
        // Stage 0 with no shared days draws no orbit.
        assertFalse(TiefraumLogik.bahn(d.copy(stufe = 0, gemeinsameTageGesamt = 0)).sichtbar)
        // Seven shared days make the star golden even at stage 1.
        assertTrue(TiefraumLogik.bahn(d.copy(stufe = 1, gemeinsameTageGesamt = 7)).golden)
        // An object without any recognised field yields null.
        assertNull(TiefraumLogik.doppelstern(json("""{"enge":1}""")))
    }

    @Test
    fun coloursAcceptShortLongAndAlphaHex() {
        // The three-digit form is trimmed, each digit is doubled, and it is made opaque. An
        // eight-digit value keeps its leading alpha, as 0x80 shows.
        assertEquals(0xFFAABBCC, TiefraumLogik.farbe(" #ABC "))
        assertEquals(0x80112233, TiefraumLogik.farbe("80112233"))
        // Five digits are neither form and are rejected.
        assertNull(TiefraumLogik.farbe("#12345"))
        assertEquals(TiefraumLogik.STANDARD_FARBE, TiefraumLogik.farbeOderStandard("rot"))
        // Names are lowercased, and entries that aren't colours are dropped.
        assertEquals(mapOf("nova" to 0xFF00FF00), TiefraumLogik.civFarben(json("""{"farben":{"NOVA":"#00ff00","alt":"x"}}""")))
        // An explicit null gives empty cosmetics, but a missing key gives null.
        assertEquals(Kosmetik(), TiefraumLogik.kosmetikAus(json("""{"user":{"kosmetik":null}}"""), "user"))
        assertNull(TiefraumLogik.kosmetikAus(json("""{"user":{}}"""), "user"))
    }
}
