/*
 * Checks DmLinks.finde, which returns each link with its start offset in the text. Also checks
 * DmLinks.ziel, which pairs an open-in-app flag with the URL to open.
 */
package de.quaririx.app.ui.screens.chats

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Links in a DM are found without trailing punctuation; own pages open in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DmLinksTest {

    @Test
    fun linksLoseTrailingPunctuationButKeepBalancedBrackets() {
        val text = "Schau https://shareapp.example/x). und (https://a.example/wiki/A_(b)). https:// mailto:a@b.de,"
        // 6, 40 and 80 are the start offsets, and the bare scheme is skipped.
        assertEquals(
            listOf(6 to "https://shareapp.example/x", 40 to "https://a.example/wiki/A_(b)", 80 to "mailto:a@b.de"),
            DmLinks.finde(text),
        )
    }

    @Test
    fun ownPagesOpenInTheAppAndOthersInTheBrowser() {
        // Own-site links in any case and with www are rewritten to the home page host, keeping
        // path, query and fragment; a missing path becomes a slash.
        assertEquals(true to "https://heimseite.example/p/a%20b?q=1#f", DmLinks.ziel("HTTPS://WWW.shareapp.example/p/a%20b?q=1#f"))
        assertEquals(true to "https://heimseite.example/", DmLinks.ziel("https://shareapp.example"))
        // A link with user info, or a plain http link, goes to the browser unchanged apart from
        // the lowercased scheme.
        assertEquals(false to "https://user@shareapp.example/x", DmLinks.ziel("https://user@shareapp.example/x"))
        assertEquals(false to "http://shareapp.example/X", DmLinks.ziel("HTTP://shareapp.example/X"))
    }
}
