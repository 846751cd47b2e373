/*
 * Checks NewsletterLogik's pure decisions: when the hint shows, how a local "asked" mark is stored
 * and matched per account, and which key an account gets from a token or a name. The remaining
 * checks cover the switch state, the waiting hint and the live-channel test.
 */
package de.quaririx.app.newsletter

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** When the newsletter hint shows, and for which account it is remembered. */
class NewsletterLogikTest {

    /**
     * The middle part is the payload as Base64url without padding. Header and signature are fixed
     * letters, so only the payload can affect kontoAusJwt.
     */
    private fun jwt(payload: String) =
        "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".s"

    @Test
    fun hintShowsOnceForAnUnaskedAccountWithEmail() {
        // The hint shows only for an account that has an email and hasn't been asked, and only
        // while it isn't paused. A default NewsletterStand or null shows nothing.
        val offen = NewsletterStand(email_vorhanden = true)
        assertTrue(NewsletterLogik.hinweisZeigen(offen, lokalGefragt = false, hinweisAusgesetzt = false))
        assertFalse(NewsletterLogik.hinweisZeigen(offen.copy(gefragt = true), false, false))
        assertFalse(NewsletterLogik.hinweisZeigen(NewsletterStand(), false, false))
        assertFalse(NewsletterLogik.hinweisZeigen(offen, false, hinweisAusgesetzt = true))
        assertFalse(NewsletterLogik.hinweisZeigen(null, false, false))
        // Names are matched after trimming and ignoring case, so " Nutzer " matches "NUTZER" but
        // not another name.
        val gemerkt = NewsletterLogik.lokalMerken(emptySet(), " Nutzer ")
        assertTrue(NewsletterLogik.lokalGefragt(gemerkt, "NUTZER"))
        assertFalse(NewsletterLogik.lokalGefragt(gemerkt, "anderer"))
        // With no account name, lokalGefragt answers true.
        assertTrue(NewsletterLogik.lokalGefragt(gemerkt, null))
    }

    @Test
    fun accountKeyPrefersIdsThenNames() {
        // A numeric userId wins over the username and is prefixed "id:". Without it, the payload's
        // username is trimmed and lowercased. A string that isn't a token falls back to the given
        // name, and a blank name then gives null.
        assertEquals("id:42", NewsletterLogik.kontoAusJwt(jwt("""{"userId":42,"username":"x"}"""), "b"))
        assertEquals("anna", NewsletterLogik.kontoAusJwt(jwt("""{"username":" Anna "}"""), "b"))
        assertEquals("ben", NewsletterLogik.kontoAusJwt("kein-jwt", " Ben "))
        assertNull(NewsletterLogik.kontoAusJwt(null, " "))
    }

    @Test
    fun switchAndLiveChannel() {
        // A waiting state turns the switch on. The waiting hint shows only while the switch isn't
        // already on.
        assertTrue(NewsletterLogik.schalterAn(NewsletterStand(wartet = true)))
        assertTrue(NewsletterLogik.wartetHinweis(NewsletterStand(wartet = true)))
        assertFalse(NewsletterLogik.wartetHinweis(NewsletterStand(an = true, wartet = true)))
        // A route such as "stream_feed/r1" counts as live, while "chats" doesn't.
        assertTrue(NewsletterLogik.imLive("stream_feed/r1"))
        assertFalse(NewsletterLogik.imLive("chats"))
    }
}
