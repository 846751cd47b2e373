/*
 * Tests OrbitLiveLogik. kometAnzeige derives the comet button from a KometStand and the local
 * clock, kometUebernehmen decides whether a new stand replaces the held one, and the purchase
 * helpers judge unclear answers.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.ui.screens.watch.live.KometAnzeige.Flug
import de.quaririx.app.ui.screens.watch.live.KometAnzeige.Geholt
import de.quaririx.app.ui.screens.watch.live.KometAnzeige.Offen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The orbit comet (flight, open window, collected), older states, and unclear purchases. */
class OrbitLiveLogikTest {

    private val komet = Komet("k1", "landen", landetAt = 2_000, offenBis = 5_000, funken = 7)
    private fun stand(serverZeit: Long, k: Komet? = komet) = KometStand("r", serverZeit, empfangen = 100, komet = k)

    @Test
    fun cometButtonFollowsTheServerClock() {
        val s = stand(1_000)
        // The stand was received at local 100 with server time 1_000, so local 100 means 1_000 ms
        // before landing at 2_000. Local 1_600 means server 2_500, which is 2_500 ms before the
        // window closes at 5_000. Local 4_100 reaches 5_000, so nothing shows.
        assertEquals(Flug(1_000), OrbitLiveLogik.kometAnzeige(s, 100, false, false))
        assertEquals(Offen(2_500, true, 7), OrbitLiveLogik.kometAnzeige(s, 1_600, false, false))
        assertEquals(Geholt, OrbitLiveLogik.kometAnzeige(s, 1_600, false, true))
        assertNull(OrbitLiveLogik.kometAnzeige(s, 4_100, false, false))
        assertNull(OrbitLiveLogik.kometAnzeige(stand(0), 100, false, false))
        assertNull(OrbitLiveLogik.kometAnzeige(stand(1_000, komet.copy(phase = "weg")), 100, false, false))
        // 60_001 ms shows as 1:01, so a started second counts.
        assertEquals("1:01", OrbitLiveLogik.mmss(60_001))
    }

    @Test
    fun olderStatesAndEarlierCometsAreDropped() {
        val alt = stand(1_000)
        // An older server time, or a newer comet landing earlier than the held one, keeps alt. A
        // newer stand without a comet replaces it.
        assertSame(alt, OrbitLiveLogik.kometUebernehmen(alt, stand(900)))
        assertSame(alt, OrbitLiveLogik.kometUebernehmen(alt, stand(2_000, komet.copy(id = "k0", landetAt = 1_500))))
        val leer = stand(2_000, null)
        assertSame(leer, OrbitLiveLogik.kometUebernehmen(alt, leer))
        assertFalse(OrbitLiveLogik.kaufUnklar(409))
        // A missing status counts as unclear, and so does a 402 mentioning "Datenbankfehler". A
        // plain 402 and a 409 do not.
        assertTrue(OrbitLiveLogik.kaufUnklar(null))
        assertTrue(OrbitLiveLogik.kaufUnklar(402, "Datenbankfehler: Nicht genug Guthaben"))
        assertFalse(OrbitLiveLogik.kaufUnklar(402, "Nicht genug Guthaben"))
        assertNull(OrbitLiveLogik.kaufAusJson("""{"raum":"r","slug":" ","key":"k","seit":1}"""))
        assertEquals("Rose", OrbitLiveLogik.kaufSlug("rose", " Rose "))
    }
}
