/*
 * Builds push Intents with string extras and checks which route PushTarget.outerRoute picks. It
 * also checks the direct URL mapping in fromUrl and the event page URL builder. The extra keys
 * vary: notification_type or type gives the kind, fromUsername or from_user gives the person, and
 * a url or link extra is consulted before the type.
 */
package de.quaririx.app.ui.navigation

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A push or link lands on one route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTargetTest {

    /**
     * Each pair becomes a string extra on an empty Intent.
     */
    private fun push(vararg extras: Pair<String, String>) =
        Intent().apply { extras.forEach { (k, v) -> putExtra(k, v) } }

    @Test
    fun pushTypesLeadToTheirRoutes() {
        // A new_dm push opens the chat with its sender, a follow push opens the sender's profile,
        // and civ_war opens the gaming week.
        assertEquals("dm-chat/anna", PushTarget.outerRoute(push("notification_type" to "new_dm", "fromUsername" to "anna")))
        assertEquals("public-profile/ben", PushTarget.outerRoute(push("type" to "follow", "from_user" to "ben")))
        assertEquals("gaming-week", PushTarget.outerRoute(push("type" to "civ_war")))
        // The chats url maps to no route, so the community_post type decides and gives main. The
        // same url with no type gives null.
        assertEquals("main", PushTarget.outerRoute(push("type" to "community_post", "url" to "https://quaririx.de/chats?u=x")))
        // Without a sender a profile push stays on the home feed; without a type nothing happens.
        assertNull(PushTarget.outerRoute(push("type" to "like")))
        assertNull(PushTarget.outerRoute(push("url" to "https://quaririx.de/chats?u=x")))
    }

    @Test
    fun aUrlWinsOverTheType() {
        // The link extra is a relative path and still resolves, here to the chat with cara, ahead
        // of the follow type.
        assertEquals("dm-chat/cara", PushTarget.outerRoute(push("type" to "follow", "from_user" to "ben", "link" to "/dm?with=cara")))
    }

    @Test
    fun quaririxLinksBecomeNativeRoutesOrTheWebPage() {
        // The www host is accepted, and profile with u maps to the public profile.
        assertEquals("public-profile/dora", PushTarget.fromUrl("https://www.quaririx.de/profile?u=dora"))
        assertEquals("gaming-week", PushTarget.fromUrl("https://quaririx.de/gaming"))
        // Watch links, the bare root and other hosts give null.
        assertNull(PushTarget.fromUrl("https://quaririx.de/watch?room=1"))
        assertNull(PushTarget.fromUrl("https://quaririx.de/"))
        assertNull(PushTarget.fromUrl("https://other.example/profile?u=dora"))
        // Other pages on the site fall back to a WebPage route built from the full URL.
        assertEquals(Route.WebPage.of("https://quaririx.de/hilfe/faq").path, PushTarget.fromUrl("https://quaririx.de/hilfe/faq"))
    }

    @Test
    fun eventLinksKeepOnlyAStrictCode() {
        // A ten-letter code is trimmed and lowercased. An eleven-letter code is dropped, but the
        // page URL stays.
        assertEquals("https://quaririx.de/e/123?i=abcdefghij", PushTarget.eventSeitenUrl("https", "quaririx.de", listOf("e", "123"), " ABCDEFGHIJ "))
        assertEquals("https://quaririx.de/e/123", PushTarget.eventSeitenUrl("https", "quaririx.de", listOf("e", "123"), "abcdefghijk"))
        // The id 0123456789 is refused, and so is the http scheme.
        assertNull(PushTarget.eventSeitenUrl("https", "quaririx.de", listOf("e", "0123456789"), null))
        assertNull(PushTarget.eventSeitenUrl("http", "quaririx.de", listOf("e", "1"), null))
    }
}
