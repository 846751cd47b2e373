/*
 * Checks how FollowerEinladenLogik reads the follower list answer and the invite-all answer from a
 * status code and body. Also checks how remaining seconds round to minutes.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.ui.screens.host.FollowerAlleErgebnis as E
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** "invite all followers" while live, its list and its answers. */
class FollowerEinladenLogikTest {

    @Test
    fun followerListCountsWhoCanStillBeInvited() {
        // Live and follower entries are merged. The @ is stripped and Anna appears once. A
        // non-string username and a bare @ are dropped, and limit 3 caps the list.
        val l = FollowerEinladenLogik.leseListe(200, """{"live":[{"username":"@Anna","schautZu":true}],
            "followers":[{"username":"anna"},{"username":"ben"},{"username":"cara","eingeladen":1},{"username":7},{"name":"@"}]}""", limit = 3)
        assertEquals(listOf("Anna", "ben", "cara"), l.eintraege.map { it.username })
        // The invitable count shows as 1+.
        assertEquals("1+", l.einladbarText)
        assertTrue(l.alleMoeglich)
        // A 404 or a body with an unknown list key means the feature is missing. An empty items
        // list is neither missing nor invitable.
        assertTrue(FollowerEinladenLogik.leseListe(404, "{}").fehltNoch)
        assertTrue(FollowerEinladenLogik.leseListe(200, """{"treffer":[]}""").fehltNoch)
        val leer = FollowerEinladenLogik.leseListe(200, """{"items":[]}""")
        assertFalse(leer.fehltNoch || leer.alleMoeglich)
    }

    @Test
    fun inviteAnswersMapToTheirOutcome() {
        // skipped counts its entries, here 2.
        assertEquals(E.Ok(4, 2), FollowerEinladenLogik.leseAlleErgebnis(200, """{"ok":true,"invited":4,"skipped":[1,2]}"""))
        // ok given as a string is not true and becomes Fehler with status 200.
        assertEquals(E.Fehler(200, null), FollowerEinladenLogik.leseAlleErgebnis(200, """{"ok":"true"}"""))
        // The NOT_LIVE code wins over status 429.
        assertEquals(E.NichtLive, FollowerEinladenLogik.leseAlleErgebnis(429, """{"code":"NOT_LIVE"}"""))
        // wieder_in_s 61 rounds up to 2 minutes and is preferred over the third argument 600.
        // Without a body, the 600 seconds give 10.
        assertEquals(E.ZuFrueh(2), FollowerEinladenLogik.leseAlleErgebnis(429, """{"wieder_in_s":61}""", "600"))
        assertEquals(E.ZuFrueh(10), FollowerEinladenLogik.leseAlleErgebnis(429, null, "600"))
        // 501 with an HTML body means missing.
        assertEquals(E.FehltNoch, FollowerEinladenLogik.leseAlleErgebnis(501, "<html>"))
        // Zero seconds still show as one minute.
        assertEquals(1, FollowerEinladenLogik.restMinuten(0))
    }
}
