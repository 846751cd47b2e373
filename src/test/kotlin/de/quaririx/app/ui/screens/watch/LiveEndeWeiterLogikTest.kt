/*
 * Tests LiveEndeWeiterLogik. entscheide picks how the viewer leaves an ended live, while
 * bereinigteNachbarn and autoZiel filter the neighbouring rooms.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.watch.LiveEndeWeiterLogik.Weg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** After a live ends the viewer moves on to a neighbour that is still live. */
class LiveEndeWeiterLogikTest {

    @Test
    fun aUserSwitchWinsElseTheNeighbourIsTaken() {
        // A room switch by the user gives NICHTS even with neighbours allowed. A blank target or
        // barred neighbours fall back to ALTER_WEG.
        assertEquals(Weg.NICHTS, LiveEndeWeiterLogik.entscheide("b", nutzerHatRaumGewechselt = true, nachbarnErlaubt = true))
        assertEquals(Weg.AUTO_WISCH, LiveEndeWeiterLogik.entscheide("b", false, true))
        assertEquals(Weg.ALTER_WEG, LiveEndeWeiterLogik.entscheide(" ", false, true))
        assertEquals(Weg.ALTER_WEG, LiveEndeWeiterLogik.entscheide("b", false, false))
    }

    @Test
    fun neighboursMustBeOtherRoomsAndStillLive() {
        val live = setOf("b", "c")
        // The set live plays the live check, and " d " is expected back trimmed as "d".
        assertEquals(" c ".trim() to "d", LiveEndeWeiterLogik.bereinigteNachbarn("a", "c" to " e ", " d ") { it in live })
        assertEquals(null to null, LiveEndeWeiterLogik.bereinigteNachbarn("a", "x" to "A", "d") { it in live })
        assertNull(LiveEndeWeiterLogik.autoZiel("a", "b", " A "))
    }
}
