/*
 * Checks EinladungLogik. A code is taken only from a referrer whose source is this app, and only
 * when the campaign value is a clean code. It is valid for GUELTIG_MS after the install time.
 * Whether a redeem attempt is used up depends on the HTTP status.
 */
package de.quaririx.app.einladung

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The invite rules: which referrer yields a code, how long it holds, which answer uses it up. */
class EinladungLogikTest {

    @Test
    fun codeComesOnlyFromOwnCleanReferrer() {
        // The campaign value is URL-decoded, trimmed and uppercased.
        assertEquals("ABC12", EinladungLogik.codeAusReferrer("utm_source=quaririx&utm_campaign=%20abc12%20"))
        // Another source, a letters-only value, a hyphen and a missing campaign each yield no
        // code.
        assertNull(EinladungLogik.codeAusReferrer("utm_source=other&utm_campaign=ABC12"))
        assertNull(EinladungLogik.codeAusReferrer("utm_source=quaririx&utm_campaign=OHNE"))
        assertNull(EinladungLogik.codeAusReferrer("utm_source=quaririx&utm_campaign=AB-12"))
        assertNull(EinladungLogik.codeAusReferrer("utm_source=quaririx"))
    }

    @Test
    fun codeHoldsThirtyDaysFromInstall() {
        // An install time of 1,000 seconds becomes 1,000,000 ms.
        val am = EinladungLogik.installiertAm(1_000, jetzt = 5_000_000)
        assertEquals(1_000_000L, am)
        // The code still holds exactly GUELTIG_MS after install, but not one millisecond later or
        // before install.
        assertTrue(EinladungLogik.nochGueltig(am, am + EinladungLogik.GUELTIG_MS))
        assertFalse(EinladungLogik.nochGueltig(am, am + EinladungLogik.GUELTIG_MS + 1))
        assertFalse(EinladungLogik.nochGueltig(am, am - 1))
        // An install time of 0 falls back to the current time.
        assertEquals(42L, EinladungLogik.installiertAm(0, jetzt = 42))
    }

    @Test
    fun onlyOtherClientErrorsLeaveTheAttempt() {
        // No status, success, 404 and 503 all use the attempt up. Only 409 leaves it for another
        // try.
        assertTrue(EinladungLogik.verbraucht(null))
        assertTrue(EinladungLogik.verbraucht(201))
        assertTrue(EinladungLogik.verbraucht(404))
        assertFalse(EinladungLogik.verbraucht(409))
        assertTrue(EinladungLogik.verbraucht(503))
    }
}
