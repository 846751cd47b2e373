/*
 * Checks notificationTargetUrl on AppNotification values built from a link, data JSON parsed with
 * Gson, and a body text.
 */
package de.quaririx.app.ui.screens.notifications

import android.app.Application
import com.google.gson.JsonParser
import de.quaririx.app.data.model.AppNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tapped notification opens only targets on the app's own site, in a fixed order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationTargetTest {

    private fun ziel(link: String? = null, data: String? = null, body: String = "") =
        notificationTargetUrl(AppNotification(link = link, body = body, data = data?.let(JsonParser::parseString)))

    @Test
    fun targetsComeFromLinkDataModerationOrText() {
        // A relative link wins over data and is put on the site host.
        assertEquals("https://portal.example/s/post/1", ziel(link = "/s/post/1", data = """{"url":"/x"}"""))
        // A foreign link is passed over for a data link on the site, which keeps the case of its
        // host.
        assertEquals("https://WWW.portal.example/a", ziel(link = "https://evil.example/a", data = """{"link":"https://WWW.portal.example/a"}"""))
        // A moderation decision gets the appeal page with the trimmed case id.
        assertEquals("https://portal.example/widerspruch.html?fall=ab-12", ziel(data = """{"kind":"moderation_decision","case_uid":" ab-12 "}"""))
        // A case id with a space falls through to the site URL in the body, without its trailing
        // full stop.
        assertEquals("https://portal.example/faq", ziel(data = """{"kind":"moderation_decision","case_uid":"a b"}""", body = "Siehe https://portal.example/faq."))
        // A script link, array data and a foreign body URL give null.
        assertNull(ziel(link = "javascript:alert(1)", data = "[1]", body = "https://evil.example/x"))
    }
}
