/*
 * Checks EintrittBus, which reads entry-required answers into EintrittSperre values and keeps them
 * per room in shared state. The test therefore runs pruefe, sperreFuer, freigeben and showEnde in
 * order on the same room.
 */
package de.quaririx.app.ui.screens.eintritt

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A paid, ticket or 18+ room answers "eintritt_noetig" and is locked until bought. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EintrittBusTest {

    @Test
    fun entryLocksAreReadAndKeptPerRoom() {
        // The room comes from the trimmed second argument. Price 2.5 becomes 3, and show_art is
        // trimmed and lowercased.
        val s = EintrittBus.ausJson(JSONObject("""{"error":"eintritt_noetig","preis":2.5,"show":true,"show_id":0,"show_art":" Ticket "}"""), " RaumT1 ")!!
        assertEquals(EintrittSperre("RaumT1", "RaumT1", 3, true, null, false, false, false, "", "ticket"), s)
        assertTrue(s.ticketShow)
        // The code field wins over error, so a different code gives null.
        assertNull(EintrittBus.ausJson(JSONObject("""{"code":"anderes","error":"eintritt_noetig","room":"r"}""")))
        // A negative price refuses the answer, while a non-numeric price only leaves preis null.
        assertNull(EintrittBus.ausJson(JSONObject("""{"code":"eintritt_noetig","preis":-1}""")))
        assertEquals(null, EintrittBus.ausJson(JSONObject("""{"code":"eintritt_noetig","room":"r","preis":"frei"}"""))!!.preis)
        // pruefe stores the lock for RaumT2, and sperreFuer finds it from trimmed lowercase input.
        assertTrue(EintrittBus.pruefe(JSONObject("""{"code":"eintritt_noetig","room":"RaumT2","show":true}""")))
        assertEquals("RaumT2", EintrittBus.sperreFuer(" raumt2 ")!!.room)
        // While this show lock is set, FUNKEN and RUNEN gifts are filtered out and null entries
        // stay.
        assertEquals(listOf("a", null), EintrittBus.showGeschenkeFilter(listOf("a", "FUNKEN", null, "RUNEN"), "RAUMT2") { it })
        // Releasing the room and ending the show, in any case, clear both the lock and the running
        // show.
        EintrittBus.freigeben("RAUMT2")
        EintrittBus.showEnde("raumt2")
        assertNull(EintrittBus.sperreFuer("raumt2"))
        assertFalse(EintrittBus.showLaeuft("raumt2"))
        // An ok answer is not an entry lock.
        assertFalse(EintrittBus.pruefe(JSONObject("""{"ok":true}""")))
    }
}
