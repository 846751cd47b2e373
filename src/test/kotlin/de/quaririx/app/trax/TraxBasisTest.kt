/*
 * Checks TraxBasis' guards for the player's origin. medienUrl turns a relative path into a full
 * https address on that origin and gives null for anything outside its /trax path. istEigeneSeite
 * checks pages, and gueltigePid checks track ids.
 */
package de.quaririx.app.trax

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TraX player takes track ids, media and pages only from its own origin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TraxBasisTest {

    @Test
    fun mediaAndPagesMustComeFromTheOwnTraxOrigin() {
        assertEquals("https://audio-portal.example/trax/api/play/a1", TraxBasis.medienUrl("/trax/api/play/a1"))
        // A full address on the origin passes unchanged, with its upper-case host and its query
        // kept.
        assertEquals("https://AUDIO-portal.example/trax/x.m4a?p=..", TraxBasis.medienUrl("https://AUDIO-portal.example/trax/x.m4a?p=.."))
        // A .. segment, another path, a protocol-relative address and plain http all give null.
        assertNull(TraxBasis.medienUrl("https://audio-portal.example/trax/../admin"))
        assertNull(TraxBasis.medienUrl("https://audio-portal.example/andere/x"))
        assertNull(TraxBasis.medienUrl("//evil.example/trax/x"))
        assertNull(TraxBasis.medienUrl("http://audio-portal.example/trax/x"))
        assertTrue(TraxBasis.istEigeneSeite("https://www.audio-portal.example/trax/suche"))
        assertFalse(TraxBasis.istEigeneSeite("https://audio-portal.example:8443/trax/"))
        // Track ids are trimmed. A slash or a length of 65 characters gives null.
        assertEquals("ab_1", TraxBasis.gueltigePid(" ab_1 "))
        assertNull(TraxBasis.gueltigePid("a/b"))
        assertNull(TraxBasis.gueltigePid("x".repeat(65)))
    }
}
