/*
 * Checks the lenient readers for the team role badge and the chosen civilization. Each accepts
 * strings, objects and arrays and skips blank or unusable entries.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The team role badge and the chosen civilization from their mixed server forms. */
class ProfileValuesTest {

    private fun j(s: String) = JsonParser.parseString(s)

    @Test
    fun roleAndCivilizationAcceptEveryForm() {
        // The blank string and the literal "null" name are skipped, so the slug "mod" is taken
        // before the later "admin".
        assertEquals("mod", premiumRoleText(j("""[" ", {"name":"null"}, {"slug":"mod"}, "admin"]""")))
        // A label key alone is not accepted as a role.
        assertNull(premiumRoleText(j("""{"label":"x"}""")))
        // A blank id falls through to the slug.
        assertEquals("nova", civilizationIdValue(j("""{"id":" ","slug":"nova"}""")))
        assertEquals("nova", civilizationIdValue(j("\" nova \"")))
        assertEquals("2025-01-01", civilizationChosenAtValue(j("""{"chosen_at":"2025-01-01"}""")))
        // Non-numeric points read as 0.
        assertEquals(0, civilizationPointsValue(j("""{"points":"viel"}""")))
        assertEquals("b", firstNonBlank(null, " ", "b"))
    }
}
