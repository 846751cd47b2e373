/*
 * Checks KiRegister, a process-wide record of media that the server flags as AI-made. It keeps
 * addresses reduced to host and path, and asset ids without regard to case or padding. aufnehmen
 * walks nested server JSON for flagged objects and for explicit address and id lists, and the
 * queries compare against those keys.
 */
package de.quaririx.app.editor.entfernen

import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Media the server reports as AI-made are remembered by address and id. */
class KiRegisterTest {

    /**
     * The register is shared state, so it is cleared before and after each test to keep tests
     * independent.
     */
    @Before @After fun leeren() = KiRegister.leeren()

    @Test
    fun aiObjectsAndListsAreRemembered() {
        // Only the first object and the last one register anything, as the assertions below show.
        KiRegister.aufnehmen(JsonParser.parseString("""{"posts":[
            {"ki":true,"url":"https://WWW.cdn.example/V/a.mp4?sig=1","asset_id":"Asset-12345"},
            {"ki":"true","url":"https://cdn.example/b.mp4"},
            {"ki":true,"media":[{"url":"https://cdn.example/c.jpg"}],"url":"https://cdn.example/d.jpg"},
            {"metadata":{"ki_medien":["/e.jpg"]}},
            {"ki_medien":["/bild/f.jpg"],"ki_ids":[42]}]}"""))
        // The lookup ignores scheme, the www prefix, case, query and fragment.
        assertTrue(KiRegister.istKi("//cdn.example/v/A.mp4#t=1"))
        assertTrue(KiRegister.istKiId(" asset-12345 "))
        // The flag given as the string "true" is not accepted.
        assertFalse(KiRegister.istKi("https://cdn.example/b.mp4"))
        // Neither the media list nor the address of that flagged object is registered, and neither
        // is a list nested under metadata.
        assertFalse(KiRegister.istKi("https://cdn.example/c.jpg"))
        assertFalse(KiRegister.istKi("https://cdn.example/d.jpg"))
        assertFalse(KiRegister.istKi("/e.jpg"))
        // The null entry is skipped, and the registered relative path matches this full address.
        assertTrue(KiRegister.irgendeins(urls = listOf(null, "https://medien.example/bild/f.jpg")))
        assertTrue(KiRegister.istKiId("42"))
    }

    @Test
    fun keysAreHostAndPathOnly() {
        // The key lowercases host and path and drops the scheme, the www prefix, the query and the
        // fragment.
        assertEquals("cdn.example/a/b.jpg", KiRegister.schluessel("HTTPS://www.CDN.example/A/b.jpg?x#y"))
        // An address without a path has no key, and neither does a content address.
        assertNull(KiRegister.schluessel("https://cdn.example"))
        assertNull(KiRegister.schluessel("content://media/1"))
    }
}
