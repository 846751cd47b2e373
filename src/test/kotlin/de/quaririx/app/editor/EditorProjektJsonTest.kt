/*
 * Checks EditorProjektJson and EditorVerlauf. A project written to JSON reads back to the same
 * JSON. Reading drops layers and values it can't use, clamps adjustments and refuses other format
 * ids. The undo history keeps only the newest states and skips a repeat of the last one.
 */
package de.quaririx.app.editor

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Editor projects (format quaririx.editor.v3) and the undo history. */
class EditorProjektJsonTest {

    /**
     * The shared medium block is spliced into each project JSON below.
     */
    private val medium = """"medium":{"typ":"video","assetId":"a1","breite":720,"hoehe":1280,"dauerMs":5000}"""

    @Test
    fun aProjectSurvivesWritingAndReading() {
        val p = EditorProjekt(
            medium = EditorMedium(MediumTyp.VIDEO, "a1", 720, 1280, 5000),
            look = LookWahl("warm", 0.123456f),
            glow = mapOf("b" to 2, "a" to 1),
            anpassung = mapOf("kontrast" to 10),
            ebenen = listOf(Ebene.Text("Hallo", startMs = 200), Ebene.Sticker("s1", emoji = "x", dauerMs = 900)),
        )
        val json = EditorProjektJson.schreiben(p)
        // The look strength is written with four decimals: 0.123456 becomes 0.1235.
        assertEquals(0.1235, json.getAsJsonObject("look").get("staerke").asDouble, 0.0)
        // Writing, reading and writing again gives equal JSON, so nothing is lost or reordered in
        // a round trip.
        assertEquals(json, EditorProjektJson.schreiben(EditorProjektJson.lesen(json.toString())))
    }

    @Test
    fun readingDropsBrokenPartsAndClampsAdjustments() {
        val p = EditorProjektJson.lesen("""{"format":"quaririx.editor.v3",$medium,
            "ebenen":[{"typ":"raetsel"},7,{"typ":"sticker","stickerId":"s"}],
            "glow":{"a":1,"b":"viel"},"anpassung":{"helligkeit":250,"kontrast":2.5,"unbekannt":5},
            "gebacken":{"look":true,"glow":true,"effekt":false}}""")
        // Of the three layers, only the sticker survives. The unknown type and the bare number are
        // dropped.
        assertEquals(1, p.ebenen.size)
        assertEquals(mapOf("a" to 1), p.glow)
        // Brightness 250 is clamped to 100, contrast 2.5 rounds to 3, and the unknown key is
        // dropped.
        assertEquals(mapOf("helligkeit" to 100, "kontrast" to 3), p.anpassung)
        // Baked is true only when every flag is set, and the effect flag is false.
        assertFalse(p.gebacken)
        assertNull(p.look)
        // A project in an older format is refused with IllegalArgumentException instead of being
        // read.
        val fehler = runCatching { EditorProjektJson.lesen("""{"format":"quaririx.editor.v2",$medium}""") }
        assertTrue(fehler.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun undoKeepsTheNewestStatesWithoutRepeats() {
        // lesen also takes an already parsed JSON element.
        val a = EditorProjektJson.lesen(JsonParser.parseString("""{"format":"quaririx.editor.v3",$medium}"""))
        val b = a.copy(glow = mapOf("x" to 1))
        val c = a.copy(glow = mapOf("x" to 2))
        val verlauf = EditorVerlauf(max = 2)
        // The second b repeats the last state and is skipped. With max 2, the oldest state, a, is
        // pushed out when c arrives.
        listOf(a, b, b, c).forEach(verlauf::merke)
        assertEquals(2, verlauf.groesse)
        // Undo returns the newest state first and yields null once the history is empty.
        assertEquals(c, verlauf.zurueck())
        assertEquals(b, verlauf.zurueck())
        assertNull(verlauf.zurueck())
    }
}
