/*
 * Checks PlanerJson against the backend's lenient planner JSON. Ids may be strings, and relative
 * media addresses are made absolute. Bad zones and missing status get defaults, and offset times
 * become UTC instants. Unknown payload keys are kept aside. It also checks the apply preview,
 * whose skipped and immediate-expiry counts may come as lists, flags or numbers.
 */
package de.quaririx.app.data.planer

import com.google.gson.JsonParser
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The planner reads the backend's lenient post JSON. */
class PlanerJsonTest {

    private fun json(s: String) = JsonParser.parseString(s).asJsonObject

    @Test
    fun aPostIsReadWithDefaultsAndAbsoluteMedia() {
        // The unknown zone is replaced by the default zone.
        val b = PlanerJson.beitrag(json("""{"id":"12","zeitzone":"Mars/Base","publish_at":"2025-01-01T12:00:00+02:00",
            "vorschaubild":"/media/v.jpg","ende_verbindlich":1,
            "medien":[{"typ":"bild"},{"asset_id":"a1","url":"media/a.jpg"}],
            "payload":{"text":"Hallo","farbe":"rot","medien":[{"asset_id":" "},{"asset_id":"m1","ai_generated":true}]}}"""))!!
        assertEquals(12L, b.id)
        assertEquals("Europe/Berlin", b.zeitzone)
        // A missing status means draft.
        assertEquals("entwurf", b.status)
        // 12:00 at +02:00 becomes 10:00 UTC.
        assertEquals(Instant.parse("2025-01-01T10:00:00Z"), b.publishAt)
        assertEquals("https://app.example/media/v.jpg", b.vorschaubild)
        // The number 1 reads as true.
        assertEquals(true, b.endeVerbindlich)
        // The media entry without an address is dropped, and the path without a leading slash is
        // still made absolute.
        assertEquals(listOf("https://app.example/media/a.jpg"), b.medien.map { it.url })
        assertEquals("Hallo", b.payload.text)
        // Payload keys the reader doesn't know are collected in zusatz, so they aren't lost.
        assertEquals(setOf("farbe"), b.payload.zusatz!!.keySet())
        // The blank asset id is dropped, and the ai_generated flag becomes the kind "ki".
        assertEquals(listOf("ki"), b.payload.medien.map { it.kiArt })
        // Without an id there is no post.
        assertNull(PlanerJson.beitrag(json("""{"text":"ohne id"}""")))
    }

    @Test
    fun applyPreviewCountsSkippedAndImmediateEnds() {
        val v = PlanerJson.anwendenVorschau(json("""{"betroffen":[{"typ":"post","id":"1","sofort_ablauf":true},{"id":"2"}],
            "uebersprungen":[1,2,3]}"""))
        // An entry without a type is treated as a planned item.
        assertEquals(listOf("post", "planung"), v.betroffen.map { it.art })
        // A skipped list is counted by its size. The immediate-expiry count comes from the true
        // flags here, and from the explicit number when one is given.
        assertEquals(3, v.uebersprungen)
        assertEquals(1, v.sofortAblauf)
        assertEquals(7, PlanerJson.anwendenVorschau(json("""{"uebersprungen":2,"sofort_ablauf":7}""")).sofortAblauf)
        // Unreadable time text yields null.
        assertNull(PlanerJson.zeit("bald"))
    }
}
