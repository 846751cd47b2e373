/*
 * Checks how Geburtsdatum turns typed birth dates into ISO form and how it checks the age. Both
 * use a fixed today passed in, so the results do not depend on the clock.
 */
package de.quaririx.app.ui.screens.auth

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The typed birth date and the minimum age of 13. */
class GeburtsdatumTest {

    private val heute = LocalDate.of(2025, 6, 15)

    @Test
    fun typedDatesBecomeIsoOrAreRefused() {
        // Day, month and year with dots and spaces, and year/month/day with slashes, both become
        // the same ISO text.
        assertEquals("2005-03-05", Geburtsdatum.normalisieren(" 5. 3. 2005", heute))
        assertEquals("2005-03-05", Geburtsdatum.normalisieren("2005/3/5", heute))
        // An impossible day, a year as early as 1899, a day after today and a two-digit year are
        // all refused.
        assertNull(Geburtsdatum.normalisieren("31.02.2005", heute))
        assertNull(Geburtsdatum.normalisieren("01.01.1899", heute))
        assertNull(Geburtsdatum.normalisieren("16.06.2025", heute))
        assertNull(Geburtsdatum.normalisieren("5.3.05", heute))
    }

    @Test
    fun registrationNeedsThirteenFullYears() {
        // Thirteen years to the day is enough. One day less is not, and text that cannot be parsed
        // is refused.
        assertTrue(Geburtsdatum.erlaubtRegistrierung("2012-06-15", heute))
        assertFalse(Geburtsdatum.erlaubtRegistrierung("2012-06-16", heute))
        assertFalse(Geburtsdatum.erlaubtRegistrierung("kein-datum", heute))
    }
}
