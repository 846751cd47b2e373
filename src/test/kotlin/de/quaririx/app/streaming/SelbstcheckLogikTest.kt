/*
 * Checks SelbstcheckLogik. auswerten compares row states before and after a run, and meldeUrl
 * turns the result into a report query. The helpers pick the first run for a host, its wait,
 * whether a run is reported, whether a follow-up comes, and how single rows are judged.
 */
package de.quaririx.app.streaming

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The live self-check re-judges only red rows and reports them in a fixed order. */
class SelbstcheckLogikTest {

    @Test
    fun onlyFormerlyRedRowsAreJudgedAndReported() {
        // Only rows that were false before are judged. sock was true, so its later false is
        // ignored, and sub_a turned true, so it counts as healed. lk stays false, and pub_v and zz
        // are missing afterwards, so they stay failed. Failures come sorted.
        val e = SelbstcheckLogik.auswerten(
            vorher = mapOf("zz" to false, "sub_a" to false, "lk" to false, "sock" to true, "pub_v" to false),
            nachher = mapOf("sub_a" to true, "sock" to false, "lk" to false),
        )
        assertEquals(listOf("lk", "pub_v", "zz"), e.fehler)
        assertEquals(listOf("sub_a"), e.geheilt)
        assertFalse(e.ok)
        // The room id is trimmed and its space becomes +. The flags become 1 or 0, and the
        // failures are joined with commas written as %2C.
        assertEquals(
            "https://meldung.example/api/selbstcheck.json?p=android&v=701&r=raum+1&rolle=host&duell=0&ok=0&f=lk%2Cpub_v%2Czz&fix=sub_a&a=start3s",
            SelbstcheckLogik.meldeUrl(701, " raum 1 ", istHost = true, istDuell = false, ergebnis = e, anlass = "start3s"),
        )
    }

    @Test
    fun hostStartRunsEarlyAndAJoinRunFollowsOnce() {
        // A host in CONNECTING starts with the host-start run, which waits 3000 ms.
        assertEquals(SelbstcheckLogik.ANLASS_HOST_START, SelbstcheckLogik.hostErstAnlass(StreamSession.StreamState.CONNECTING))
        assertEquals(3_000L, SelbstcheckLogik.wartenMs(SelbstcheckLogik.ANLASS_HOST_START))
        // A run on joining isn't reported itself. It leads to one nach_beitritt run, which has no
        // follow-up of its own.
        assertNull(SelbstcheckLogik.meldeAnlass("betreten"))
        assertEquals("nach_beitritt", SelbstcheckLogik.folgeLauf("betreten", beigetreten = true))
        assertNull(SelbstcheckLogik.folgeLauf("nach_beitritt", beigetreten = true))
        assertNull(SelbstcheckLogik.hostVerbindung(verbunden = false, wartend = true))
        // Remote sound passes when the other side sends none. An own track that was sent muted but
        // isn't confirmed fails.
        assertTrue(SelbstcheckLogik.fremderTonOk(tonGewollt = true, gegenseiteSendetTon = false, tonAbonniert = false, tonAn = false))
        assertFalse(SelbstcheckLogik.eigeneSpurOk(gesendet = true, stumm = true, bestaetigt = false))
    }
}
