/*
 * Tests QuariRixShareLinks: ids are trimmed and percent-encoded into the path, so a space gives
 * %20, "/" gives %2F and "+" gives %2B.
 */
package de.quaririx.app.ui.share

import org.junit.Assert.assertEquals
import org.junit.Test

/** The public share links carry the encoded id. */
class QuariRixShareLinksTest {

    @Test
    fun idsAreTrimmedAndEncoded() {
        assertEquals("https://teilen.example/s/live/anna%20b%2Fc", QuariRixShareLinks.live(" anna b/c "))
        assertEquals("https://teilen.example/s/post/42", QuariRixShareLinks.post(42))
        assertEquals("https://teilen.example/s/clip/a%2Bb", QuariRixShareLinks.clip("a+b"))
    }
}
