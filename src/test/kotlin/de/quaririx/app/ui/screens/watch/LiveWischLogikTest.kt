/*
 * Tests LiveWischLogik's gesture maths: when a sideways swipe may start, where a released drag
 * lands, the rubber band and the velocity.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.watch.LiveWischLogik.Entscheidung
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Swiping sideways from one live room to the next. */
class LiveWischLogikTest {

    private val w = LiveWischLogik.INSTANCE

    @Test
    fun swipesStartLeftOfTheChatAndCommitPastAFifthOrOnAFling() {
        assertTrue(w.startErlaubt(600f, 1000f, 5f, 20f))
        assertFalse(w.startErlaubt(620f, 1000f, 5f, 20f))
        assertFalse(w.startErlaubt(100f, 1000f, 20f, 20f))
        // With width 1000 the commit line is a fifth, 200, so -201 goes on and -199 springs back.
        // A 1300 fling commits from just 50 in its own direction but not against it. +300 returns
        // because no previous room exists.
        assertEquals(Entscheidung.NAECHSTER, w.entscheide(-201f, 0f, 1000f, false, true))
        assertEquals(Entscheidung.ZURUECK, w.entscheide(-199f, 0f, 1000f, true, true))
        assertEquals(Entscheidung.VORHERIGER, w.entscheide(50f, 1300f, 1000f, true, false))
        assertEquals(Entscheidung.ZURUECK, w.entscheide(50f, -1300f, 1000f, true, true))
        assertEquals(Entscheidung.ZURUECK, w.entscheide(300f, 0f, 1000f, false, true))
    }

    @Test
    fun dragWithoutNeighbourIsARubberBand() {
        // With no next room, -100 moves only -30 and -500 only -120. With one, -1500 is clamped to
        // the width.
        assertEquals(-120f, w.versatz(-500f, 1000f, true, false), 0.001f)
        assertEquals(-30f, w.versatz(-100f, 1000f, true, false), 0.001f)
        assertEquals(-1000f, w.versatz(-1500f, 1000f, false, true), 0.001f)
        assertEquals(32f, w.ueberSlopY(30f, 40f, 10f), 0.001f)
        // 30 px in 10 ms is 3000 px/s. Read at 151, 41 ms after the last sample, the velocity is
        // 0.
        assertEquals(3000f, w.geschwindigkeit(0f, 0f, 100, 30f, 110, 120), 0.001f)
        assertEquals(0f, w.geschwindigkeit(0f, 0f, 100, 30f, 110, 151), 0.001f)
    }
}
