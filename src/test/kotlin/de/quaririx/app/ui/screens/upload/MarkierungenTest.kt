/*
 * Checks freierKontakt, which reads one typed-in contact, and markierteKontakte, which joins that
 * contact to the chosen tags.
 */
package de.quaririx.app.ui.screens.upload

import de.quaririx.app.erwaehnung.MarkierungWahl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** People tagged on an upload: up to 12, no duplicates, plus one typed-in contact. */
class MarkierungenTest {

    @Test
    fun typedContactsJoinTheChosenOnesUpToTwelve() {
        // The @ and outer brackets are stripped and the escaped bracket kept. A one-character name
        // and 51 characters are refused, while two emoji pass.
        assertEquals("Max]X", freierKontakt(" @[Max\\]X] "))
        assertEquals("😀😀", freierKontakt("@😀😀"))
        assertNull(freierKontakt("@a"))
        assertNull(freierKontakt("x".repeat(51)))
        val anna = MarkierungWahl("anna", "Anna")
        // A typed name becomes its own display name, and a name already chosen is not added again.
        assertEquals(listOf(anna, MarkierungWahl("ben", "ben")), markierteKontakte(listOf(anna), "@ben"))
        assertEquals(listOf(anna), markierteKontakte(listOf(anna), "@anna"))
        val voll = (1..13).map { MarkierungWahl("u$it", "") }
        // With 13 chosen, the list is cut to 12 and the typed contact is left out.
        assertEquals(voll.take(12), markierteKontakte(voll, "@neu"))
        // A blank display name falls back to the name.
        assertEquals(MarkierungWahl("c", "c"), mitKontakt(emptyList(), "c", " ").single())
    }
}
