/*
 * Checks Erwaehnungen, which handles @-mentions. A simple name is written bare, and other names go
 * in brackets with escapes. Mentions are found in text and replaced at the cursor with a chosen
 * name, and text is split into plain and mention parts for display.
 */
package de.quaririx.app.erwaehnung

import de.quaririx.app.erwaehnung.Erwaehnungen.Teil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** @-mentions are written, found, inserted at the cursor and split for display. */
class ErwaehnungenTest {

    @Test
    fun namesGetTheShortOrTheEscapedLongForm() {
        // A name with a space gets the bracket form, and a closing bracket or a backslash inside
        // it is escaped with a backslash.
        assertEquals("@Anna", Erwaehnungen.erwaehnungFuer("Anna"))
        assertEquals("@[Dr. Who]", Erwaehnungen.erwaehnungFuer("Dr. Who"))
        assertEquals("@[a\\]b\\\\c]", Erwaehnungen.erwaehnungFuer("a]b\\c"))
        val text = "Hi @Anna, und @[Dr. Who] sowie mail@x.de @Anna... @[ ]"
        // The mail address, the trailing dots and the blank bracket mention don't count. Names are
        // listed without repeats, and with alle every occurrence is kept. In this text the
        // bracketed name is listed first.
        assertEquals(listOf("Dr. Who", "Anna"), Erwaehnungen.erwaehnungen(text))
        assertEquals(listOf("Dr. Who", "Anna", "Anna"), Erwaehnungen.erwaehnungen(text, alle = true))
        // The exclamation mark stays out of the mention part.
        assertEquals(listOf(Teil("Hi "), Teil("@Anna", "Anna"), Teil("!")), Erwaehnungen.zerlegen("Hi @Anna!"))
    }

    @Test
    fun aChosenNameReplacesTheMentionAtTheCursor() {
        // "@An" before cursor 9 is replaced by the bracket form plus a space. The cursor lands
        // after that space, at 6 plus 10 plus 1, so 17.
        assertEquals(Erwaehnungen.Einsatz("Hallo @[Dr. Who] ", 17), Erwaehnungen.einsetzen("Hallo @An", 9, "Dr. Who"))
        // The open bracket form is replaced by the short form. No space is added because one
        // already follows, and the cursor moves past it to 4.
        assertEquals(Erwaehnungen.Einsatz("@Bo x", 4), Erwaehnungen.einsetzen("@[A x", 3, "Bo"))
        // A result longer than maxlength is refused, and so is a cursor with no @ before it.
        assertNull(Erwaehnungen.einsetzen("Hallo @An", 9, "Dr. Who", maxlength = 10))
        assertNull(Erwaehnungen.einsetzen("Hallo An", 8, "Bo"))
        // The search term drops the @, the bracket and surrounding spaces.
        assertEquals("Ann", Erwaehnungen.kontaktSuche(" @[Ann "))
    }
}
