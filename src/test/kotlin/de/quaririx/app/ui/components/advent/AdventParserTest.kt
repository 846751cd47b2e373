/*
 * Feeds raw JSON text and JSONObject values into AdventParser and checks the parsed status, door
 * and acknowledgement results field by field. It runs under Robolectric with a plain Application
 * because the org.json classes come from the Android framework.
 */
package de.quaririx.app.ui.components.advent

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

/** The advent calendar's status, opened doors and the open-door answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdventParserTest {

    @Test
    fun statusKeepsOnlyDaysOneToTwentyFour() {
        // The input has several out-of-range values: day 30 for heute, 9000 seconds, a day 0
        // entry, a negative funken count, and open days given as objects, a bare number and day
        // 25.
        val s = AdventParser.status("""{"aktiv":true,"heute":30,"minZuschauenSek":9000,
            "kalender":[{"tag":0},{"tag":3,"funken":-5}],"offen":[{"tag":3},5,{"tag":25}]}""")!!
        // Day 0 is dropped. Day 3 keeps its entry with the negative funken shown as 0 and an empty
        // string in the third field.
        assertEquals(listOf(AdventKalenderTag(3, 0, "")), s.kalender)
        // Only the object for day 3 survives from offen; the bare 5 and day 25 are both left out.
        assertEquals(setOf(3), s.offeneTage)
        // heute 30 lies outside the calendar and becomes 0.
        assertEquals(0, s.heute)
        // 9000 seconds are capped at 600.
        assertEquals(600, s.minZuschauenSek)
        assertEquals(1, s.sterne)
        assertTrue(s.angemeldet)
        // With only aktiv present the status still parses, but angemeldet is false.
        assertFalse(AdventParser.status("""{"aktiv":true}""")!!.angemeldet)
        // A failed answer and text that is not JSON both give null.
        assertNull(AdventParser.status("""{"success":false}"""))
        assertNull(AdventParser.status("kein json"))
    }

    @Test
    fun doorsAndAnswers() {
        // Blank von and roomId values do not count, so the room comes from the trimmed second
        // argument and von becomes null.
        val tuer = AdventParser.tuer(JSONObject("""{"tag":4,"von":" ","roomId":" "}"""), " r1 ")!!
        assertEquals("r1", tuer.raum)
        assertNull(tuer.von)
        // Day 25 yields no door.
        assertNull(AdventParser.tuer(JSONObject("""{"tag":25}"""), "r1"))
        // A refused acknowledgement maps to Fehler with the key advent_fehler, and restSek 999 is
        // capped at 600.
        assertEquals(AdventAntwort.Fehler("advent_fehler", 600), AdventParser.ack(JSONObject("""{"ok":false,"restSek":999}""")))
        // ack also takes a plain string; a string that is no JSON object means no connection.
        assertEquals(AdventAntwort.KeineVerbindung, AdventParser.ack("ok"))
        // Badges with blank names are dropped, which leaves only Stern.
        val ok = AdventParser.ack(JSONObject("""{"ok":true,"tag":2,"abzeichen":[{"name":" "},{"name":"Stern"}]}""")) as AdventAntwort.Ok
        assertEquals(listOf("Stern"), ok.abzeichen.map { it.name })
        assertNull(AdventParser.zaehler(JSONObject("""{"zaehler":5}""")))
    }
}
