/*
 * Checks the pure functions of HerzleisteRechnung. These are the target index and progress share
 * of a heart count against the ZIELE list, the shortened count label and the filter for heart bar
 * image URLs.
 */
package de.quaririx.app.ui.components.herzleiste

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The heart bar of a live stream: which target a count works towards, its progress and its label. */
class HerzleisteRechnungTest {

    @Test
    fun progressRunsFromThePreviousTargetToTheNext() {
        // A count of 100 already works towards the second target.
        assertEquals(1, HerzleisteRechnung.zielIndex(100))
        // 300 hearts sit one fifth of the way from the previous target to the next one.
        assertEquals(0.2f, HerzleisteRechnung.anteil(300), 1e-6f)
        assertEquals(0f, HerzleisteRechnung.anteil(0), 0f)
        // Past the last target the index stays on the last entry and the share is full.
        assertEquals(HerzleisteRechnung.ZIELE.size - 1, HerzleisteRechnung.zielIndex(5_000_000))
        assertEquals(1f, HerzleisteRechnung.anteil(5_000_000), 0f)
    }

    @Test
    fun countsAreShortened() {
        // A negative count shows as 0.
        assertEquals("0", HerzleisteRechnung.kurz(-5))
        assertEquals("999", HerzleisteRechnung.kurz(999))
        assertEquals("1k", HerzleisteRechnung.kurz(1000))
        // 1500 keeps one decimal as 1.5k, while 12345 drops it and shows 12k.
        assertEquals("1.5k", HerzleisteRechnung.kurz(1500))
        assertEquals("12k", HerzleisteRechnung.kurz(12345))
        assertEquals("2.5M", HerzleisteRechnung.kurz(2_500_000))
    }

    @Test
    fun imagesOnlyOverHttpsOrFromTheImageHost() {
        // HTTPS in any case is accepted with the spaces trimmed. A root-relative path gets the
        // image host prefixed, while protocol-relative and plain http URLs give null.
        assertEquals("HTTPS://a.example/x.png", HerzleisteRechnung.sichereBildUrl(" HTTPS://a.example/x.png "))
        assertEquals("https://bilder.example/h.png", HerzleisteRechnung.sichereBildUrl("/h.png"))
        assertNull(HerzleisteRechnung.sichereBildUrl("//evil.example/h.png"))
        assertNull(HerzleisteRechnung.sichereBildUrl("http://a.example/x.png"))
    }
}
