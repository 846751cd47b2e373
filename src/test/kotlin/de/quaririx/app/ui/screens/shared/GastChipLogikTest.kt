/*
 * Checks GastChipLogik's rule for showing gift chips, its gift target error check and its count
 * label.
 */
package de.quaririx.app.ui.screens.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Gift chips show only for real guests other than oneself; their counts are short. */
class GastChipLogikTest {

    @Test
    fun chipsOnlyForOtherRealGuests() {
        assertTrue(GastChipLogik.zeigen("@Anna", "ben"))
        // Names compare trimmed and ignore the @ and case. Gast and an id such as duett:7 get no
        // chip.
        assertFalse(GastChipLogik.zeigen(" @anna ", "ANNA"))
        assertFalse(GastChipLogik.zeigen("Gast", "ben"))
        assertFalse(GastChipLogik.zeigen("anna", "ben", kennung = "duett:7"))
        assertTrue(GastChipLogik.ungueltigesGeschenkZiel("HTTP 400 INVALID_GIFT_TARGET"))
        // Labels use a comma as decimal mark. 9,999 gives 10K, yet 15,999 gives 15K.
        assertEquals(listOf("999", "1K", "1,5K", "10K", "15K", "1,5M"), listOf(999L, 1_000, 1_500, 9_999, 15_999, 1_500_000).map(GastChipLogik::kurz))
    }
}
