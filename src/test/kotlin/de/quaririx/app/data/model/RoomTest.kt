/*
 * Checks the fallbacks of Room's derived properties: the shown name, the feed key, the category
 * label, the rating label, the viewer total, the live flag and the watch address.
 */
package de.quaririx.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a live room is named, keyed in the feed, labelled and counted. */
class RoomTest {

    @Test
    fun roomNamesKeysAndLabelsFallBackInOrder() {
        // The blank display name and the "none" label both count as missing.
        val r = Room(id = "r1", hostName = "host", displayName = " ", liveGuest = "gast", categoryLabel = " none ", category = "battle")
        assertEquals("host", r.effectiveDisplayName)
        // The key joins the host name and the live guest.
        assertEquals("host#gast:gast", r.feedKey)
        // With no username the id is used.
        assertEquals("r1", Room(id = "r1").effectiveUsername)
        assertEquals("battle", r.displayCategoryLabel)
        assertNull(Room().displayCategoryLabel)
        // Only the upper-case rating is recognised. The lower-case form gives an empty label.
        assertEquals("18+" to "", Room(rating = "FSK18").ratingLabel() to Room(rating = "fsk18").ratingLabel())
        // A zero viewers field falls back to viewerCount.
        assertEquals(7, Room(viewers = 0, viewerCount = 7).totalViewers)
        assertTrue(Room(isLiveField = true).isLive)
        assertEquals("https://streams.example/watch?room=anna", Room(username = "anna").watchUrl)
    }
}
