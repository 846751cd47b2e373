/*
 * Feeds parseProfileCard a nested map. For fields missing at the top level it reads the user
 * object, but a top-level value wins where both exist. Visibility, links, level, universe and trax
 * are each checked, including which malformed entries are dropped or turned into null.
 */
package de.quaririx.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A profile card from top level or the nested user object, with its privacy and links. */
class ProfileCardTest {

    @Test
    fun cardFieldsFallBackToTheUserObject() {
        val karte = parseProfileCard(mapOf(
            "relation" to "self",
            "can_view_follows" to "0",
            "visibility" to mapOf("profile" to "private", "online" to "niemand"),
            "user" to mapOf(
                "relation" to "friend", "is_private" to 1.0, "created_at" to "2024",
                "links" to listOf(mapOf("kind" to "ad", "open_url" to "https://l.example/1"), mapOf("url" to "x"), "y"),
                "level" to mapOf("level" to "0"), "universe" to mapOf("id" to 3), "trax" to mapOf("tracks" to 0),
            ),
        ))
        // The top-level relation "self" beats the user object's "friend". The privacy flag comes
        // from the user object, where 1.0 counts as true.
        assertTrue(karte.present && karte.isSelf && karte.isPrivate)
        // The string "0" reads as false.
        assertFalse(karte.canViewFollows)
        // The unknown online value is dropped and leaves its default, while the profile value is
        // kept.
        assertEquals(ProfileCardVisibility(profile = "private"), karte.visibility)
        // Only the map with a kind survives, and kind "ad" sets isAd. The link with only a url and
        // the plain string are dropped.
        assertEquals(listOf(ProfileLink(kind = "ad", isAd = true, openUrl = "https://l.example/1")), karte.links)
        // Level "0" is read as level 1.
        assertEquals(1, karte.level!!.level)
        assertEquals("2024", karte.memberSince)
        // A universe holding only an id, and trax with zero tracks, are both treated as absent.
        assertNull(karte.universe)
        assertNull(karte.trax)
        assertFalse(parseProfileCard(emptyMap()).present)
    }
}
