/*
 * Tests ZuschauerLikeLogik, which keeps at most 24 hearts and places other viewers' hearts inside
 * a band.
 */
package de.quaririx.app.ui.screens.watch

import org.junit.Assert.assertEquals
import org.junit.Test

/** The viewer's flying like hearts stay at most 24 and start inside their band. */
class ZuschauerLikeLogikTest {

    private val l = ZuschauerLikeLogik.INSTANCE

    @Test
    fun oldHeartsGiveWayAndOthersHeartsStartInTheBand() {
        // 22 hearts plus 5 new exceed 24 by 3. Removals are capped at the 2 present, and a
        // negative count gives 0.
        assertEquals(3, l.zuEntfernen(22, 5))
        assertEquals(0, l.zuEntfernen(10, 5))
        assertEquals(2, l.zuEntfernen(2, 40))
        assertEquals(0, l.zuEntfernen(-3, 40))
        val mitte = l.fremderUrsprung(0.5f, 0.5f, 400f, 400f)
        val ecke = l.fremderUrsprung(7f, 2f, 400f, 400f)
        assertEquals(listOf(200f, 200f, 360f, 320f), listOf(mitte.first, mitte.second, ecke.first, ecke.second).map { Math.round(it).toFloat() })
        assertEquals(0.92f, l.xAnteil(2f), 0.0001f)
    }
}
