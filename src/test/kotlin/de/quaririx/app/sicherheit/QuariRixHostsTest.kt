/*
 * Checks QuariRixHosts' two guards. istEigeneSeite accepts only https on an own host, or its www
 * form, on the default port, ignoring the case of the host. istGueltigeRaumId accepts short ids
 * made only of plain characters.
 */
package de.quaririx.app.sicherheit

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Own pages (links the app trusts) and room ids (what a link may open). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuariRixHostsTest {

    @Test
    fun ownPageNeedsHttpsOnAnOwnHostAndDefaultPort() {
        assertTrue(QuariRixHosts.istEigeneSeite("https://WWW.shareapp.example/s/clip/1"))
        assertTrue(QuariRixHosts.istEigeneSeite("https://shareapp.example:443/x"))
        assertFalse(QuariRixHosts.istEigeneSeite("http://shareapp.example/x"))
        // Plain http, any port other than 443, a subdomain other than www and an empty string are
        // all rejected.
        assertFalse(QuariRixHosts.istEigeneSeite("https://shareapp.example:8443/x"))
        assertFalse(QuariRixHosts.istEigeneSeite("https://evil.shareapp.example/x"))
        assertFalse(QuariRixHosts.istEigeneSeite(""))
    }

    @Test
    fun roomIdsAreShortAndPlain() {
        // Underscore, dot, colon and hyphen are allowed, but a slash is not. An id of 129
        // characters fails, and so does an empty one.
        assertTrue(QuariRixHosts.istGueltigeRaumId("room_1.a:b-c"))
        assertFalse(QuariRixHosts.istGueltigeRaumId("room/../x"))
        assertFalse(QuariRixHosts.istGueltigeRaumId("a".repeat(129)))
        assertFalse(QuariRixHosts.istGueltigeRaumId(""))
    }
}
