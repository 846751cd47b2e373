/*
 * Tests GeschenkSpielParser. parse unwraps the "spiel" object and clamps its fields, and
 * wirkungText turns a gift action into text through AppTexte.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The gift game's state (levels, wins, gift actions) from the socket or REST. */
class GeschenkSpielParserTest {

    /**
     * Resets the resolver so the fake one a test installs does not reach other tests.
     */
    @After fun zurueck() { AppTexte.testAufloeser = null }

    @Test
    fun stateIsUnwrappedAndClamped() {
        val z = GeschenkSpielParser.parse("""{"spiel":{"aktiv":"an","stufe":"9.7","ziel":0,"siege":-2,
            "aktionen":[{"slug":"rose","wirkung":"STUFEN","wert":2},{"slug":"x"},3]}}""")!!
        assertEquals(true, z.aktiv)
        // "9.7" against a target of 0 is expected as level 1 of 1, and -2 wins as 0. Only the
        // object action that has a wirkung survives, lowercased.
        assertEquals(1 to 1, z.stufe to z.ziel)
        assertEquals(0, z.siege)
        assertEquals(listOf(GeschenkSpielAktion("rose", "rose", "stufen", 2, null, null, null, null)), z.aktionen)
        assertNull(GeschenkSpielParser.parse("""{"runde":3}"""))
        assertNull(GeschenkSpielParser.parse("null"))
        assertNull(GeschenkSpielParser.parse("{kaputt"))
    }

    @Test
    fun effectTextsFollowTheSign() {
        AppTexte.testAufloeser = { id, args -> (listOf(id) + args).joinToString("|") }
        val a = GeschenkSpielAktion("s", "s", "stufen", -3, null, null, null, null)
        // A negative value picks the minus text with the amount 3. The random range is formatted
        // with a typographic minus and a plus sign, and an unknown wirkung comes back as it is.
        assertEquals("${R.string.geschenk_spiel_minus_levels}|3", GeschenkSpielParser.wirkungText(a))
        assertEquals("${R.string.geschenk_spiel_random_range}|−2|+5", GeschenkSpielParser.wirkungText(a.copy(wirkung = "zufall", min = -2, max = 5)))
        assertEquals("raetsel", GeschenkSpielParser.wirkungText(a.copy(wirkung = "raetsel")))
    }
}
