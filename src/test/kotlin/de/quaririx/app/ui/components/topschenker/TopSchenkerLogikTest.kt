/*
 * Checks the list filter of TopSchenkerLogik, its points label, and the room match for answers to
 * the top gifters request.
 */
package de.quaririx.app.ui.components.topschenker

import de.quaririx.app.data.remote.LivePerson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The top-5 gifters panel of a live. */
class TopSchenkerLogikTest {

    @Test
    fun listIsFilteredAndCappedAndPointsAreShort() {
        // A blank name and the literal text null lead the list, followed by u1 to u6.
        val top = listOf(LivePerson(username = " ", points = 9), LivePerson(username = "null", points = 0)) +
            (1..6).map { LivePerson(username = "u$it", points = 10L * it) }
        // Both invalid names are dropped and the list is cut to the first five, in the given
        // order.
        assertEquals((1..5).map { "u$it" }, TopSchenkerLogik.filtern(top).map { it.username })
        // 4,500 keeps all its digits with a dot as separator. Larger values round down, so 19,999
        // gives 19k and 12,345,678 gives 12M, and a decimal shows only when it is not zero, as in
        // 2.4M.
        assertEquals("4.500", TopSchenkerLogik.kurz(4_500))
        assertEquals("19k", TopSchenkerLogik.kurz(19_999))
        assertEquals("3M", TopSchenkerLogik.kurz(3_000_000))
        assertEquals("2.4M", TopSchenkerLogik.kurz(2_400_000))
        assertEquals("12M", TopSchenkerLogik.kurz(12_345_678))
    }

    @Test
    fun answersBelongToTheirRoom() {
        // The room match ignores case and a live: prefix, and an answer with no room is accepted.
        assertTrue(TopSchenkerLogik.passt("live:Raum", "raum"))
        assertTrue(TopSchenkerLogik.passt(null, "raum"))
        assertFalse(TopSchenkerLogik.passt("anderer", "raum"))
    }
}
