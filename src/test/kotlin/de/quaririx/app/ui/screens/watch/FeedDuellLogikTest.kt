/*
 * Tests FeedDuellLogik. ausAntwort builds a FeedDuellStand from a server answer. mitPunkten and
 * mitUhr fold later samples into that stand or hand back the same instance.
 */
package de.quaririx.app.ui.screens.watch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The viewer side: the battle shown in the live feed, its opponent, points and round clock. */
class FeedDuellLogikTest {

    /**
     * Score key " R1 " matches participant "R1" once trimmed and case is ignored, and 12.5 comes
     * out as 13. The expected local end, 125_000, is the 120_000 gap between the two timestamps
     * plus 5_000.
     */
    private fun antwort(stand: FeedDuellStand?, runde: Int = 1, scores: Map<String, Double> = mapOf(" R1 " to 12.5, "r2" to 3.0), gegner: String? = null) =
        FeedDuellLogik.ausAntwort("r1", true, "b1", listOf("R1", "r2"), scores, gegner,
            1_700_000_120_000, 1_700_000_000_000, runde, 5_000, stand)

    @Test
    fun answerGivesOpponentPointsAndLocalEnd() {
        val s = antwort(null, gegner = " r1 ")!!
        assertEquals(FeedDuellStand("r1", "b1", "r2", 13, 3, 125_000, 1, true, "R1"), s)
        val spaeter = s.copy(runde = 3, endeLokal = 9)
        // An answer for the older round 2 keeps the stand's round 3 and end 9, and empty scores
        // keep the points 13 and 3.
        assertEquals(FeedDuellStand("r1", "b1", "r2", 13, 3, 9, 3, true, "R1"), antwort(spaeter, runde = 2, scores = emptyMap()))
        assertNull(FeedDuellLogik.ausAntwort("r1", true, "b1", listOf("r1", " "), emptyMap(), null, 0, 0, 1, 0, null))
        assertNull(FeedDuellLogik.ausAntwort("r1", true, " ", listOf("r2"), emptyMap(), null, 0, 0, 1, 0, s))
    }

    @Test
    fun samplesUpdatePointsAndOnlyNewerRounds() {
        val s = FeedDuellStand("r1", "b1", "r2", runde = 3)
        assertEquals(9, FeedDuellLogik.mitPunkten(s, "", mapOf("R2 " to 9))!!.gegnerPunkte)
        assertSame(s, FeedDuellLogik.mitPunkten(s, "b2", mapOf("r2" to 9)))
        // Round 2 is older than the stand's round 3 and an end of 0 is refused, so both calls
        // return s itself.
        assertSame(s, FeedDuellLogik.mitUhr(s, "b1", 999, runde = 2))
        assertEquals(999L to 4, FeedDuellLogik.mitUhr(s, "b1", 999, runde = 4)!!.let { it.endeLokal to it.runde })
        assertSame(s, FeedDuellLogik.mitUhr(s, "b1", 0, runde = 4))
    }
}
