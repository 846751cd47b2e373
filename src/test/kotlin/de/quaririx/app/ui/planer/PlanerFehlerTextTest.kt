/*
 * Maps planner failures to message strings through PlanerFehlerText.text. AppTexte's test resolver
 * is set so that each resource id comes back as its number. The before and after hooks install and
 * clear that resolver because it is shared static state.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.data.planer.PlanerFehler
import de.quaririx.app.i18n.AppTexte
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Planner failures become the right message; raw server text only when it is readable. */
class PlanerFehlerTextTest {

    @Before fun texte() { AppTexte.testAufloeser = { id, _ -> "$id" } }
    @After fun zurueck() { AppTexte.testAufloeser = null }

    private fun text(code: String?, http: Int, roh: String? = null) = PlanerFehlerText.text(PlanerFehler(code, http, roh, null))

    @Test
    fun failuresMapToMessagesInOrder() {
        // Status 0 counts as a network failure even with the version code.
        assertEquals("${R.string.planer_fehler_netz}", text("version", 0))
        // 503 means the planner is not available.
        assertEquals("${R.string.planer_fehler_nicht_verfuegbar}", text(null, 503))
        // The version code gives its own message at 404, yet at 401 the sign-in message wins.
        assertEquals("${R.string.planer_fehler_version}", text("version", 404))
        assertEquals("${R.string.planer_fehler_anmelden}", text("version", 401))
        // Readable raw server text is shown as is.
        assertEquals("Slot weg", text("neu", 409, "Slot weg"))
        // Raw text starting with JSON after a space, or 160 characters long, falls back to the
        // general message.
        assertEquals("${R.string.planer_fehler_allgemein}", text("neu", 409, " {\"x\":1}"))
        assertEquals("${R.string.planer_fehler_allgemein}", text(null, 400, "x".repeat(160)))
        // A lifetime calculation failure has its own message, and any other exception gets the
        // general one.
        assertEquals("${R.string.planer_fehler_lebensdauer}", PlanerFehlerText.text(LebensdauerRechner.RechenFehler("lebensdauer_dauer")))
        assertEquals("${R.string.planer_fehler_allgemein}", PlanerFehlerText.text(IllegalStateException("x")))
    }
}
