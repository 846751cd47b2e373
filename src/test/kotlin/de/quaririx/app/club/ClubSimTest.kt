/*
 * Drives ClubSim without rendering: the crowd it builds from faces and a viewer count, and the
 * beats and drops it derives from timestamps.
 */
package de.quaririx.app.club

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The 3D club hall's crowd (faces in front, capped per device) and its beat and drop. */
class ClubSimTest {

    @Test
    fun crowdIsCappedAndFacesStandInTheFrontRow() {
        val sim = ClubSim(mobil = true, reduziert = false)
        sim.gesichter = (1..8).map { Gesicht("u$it", null, null) }
        sim.zuschauer = 100
        sim.mengeNeu()
        // On mobile, 100 viewers yield 60 people, and only six of the eight faces reach row 0, in
        // list order.
        assertEquals(60, sim.leute.size)
        val vorne = sim.leute.filter { it.reihe == 0 }
        assertEquals((1..6).map { "u$it" }, vorne.map { it.name })
        assertEquals(0.5f / 6, vorne[0].x, 1e-6f)
        assertTrue(sim.leute.all { it.reihe in 0..4 })
        // A negative viewer count gives an empty crowd, not an error.
        sim.zuschauer = -3
        sim.mengeNeu()
        assertTrue(sim.leute.isEmpty())
    }

    @Test
    fun withoutLevelsEveryThirtySecondBeatDropsAndReducedMotionStaysCalm() {
        val sim = ClubSim(mobil = false, reduziert = true)
        // Beats come 500 ms apart: the 32nd, at 16000 ms, starts a drop lasting to 20500 ms, while
        // reduced motion keeps einschlag and strobeBis at zero.
        for (i in 1..31) sim.taktPruefen(i * 500.0, null)
        assertEquals(0.0, sim.dropBis, 0.0)
        sim.taktPruefen(32 * 500.0, null)
        assertEquals(32, sim.beats)
        assertEquals(16_000.0 + 4_500, sim.dropBis, 0.0)
        assertEquals(0f to 0.0, sim.einschlag to sim.strobeBis)
        assertEquals(16_000.0 + 4_200, sim.titelBis, 0.0)
        assertEquals(60.0, sim.schritt(16_100.0, 500.0), 0.0)
        sim.taktPruefen(16_200.0, null)
        assertEquals(32, sim.beats)
    }
}
