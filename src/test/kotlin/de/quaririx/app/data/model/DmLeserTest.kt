/*
 * Checks how DmLeser reads reactions, media and reply previews from several JSON shapes. These are
 * a reaction list with "mine" names, a JSON string holding an object, and a count map. It also
 * checks media entries under several key aliases and a reply given either as a bare id or as an
 * object.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** DM reactions, media gallery and reply previews from the server's varying shapes. */
class DmLeserTest {

    private fun j(s: String) = JsonParser.parseString(s)

    @Test
    fun reactionsInEveryShapeMarkMine() {
        // The second reaction has no count and comes out as 1, with its colour list trimmed and
        // blank entries dropped. The zero-count entry is dropped, and only the emoji listed under
        // "meine" is marked as the viewer's.
        assertEquals(listOf(DmReaktion("❤", 2, true), DmReaktion("🔥", 1, false, farbe = "#fff", farben = listOf("a"))),
            DmLeser.reaktionen(j("""{"reactions":[{"emoji":"❤","count":2},{"reaction":"🔥","color":"#fff","colors":[" a ",""]},{"emoji":"x","anzahl":0}],"meine":["❤"]}""")))
        // The object inside the string is parsed, the zero count is dropped, and with no mine list
        // nothing is marked.
        assertEquals(listOf(DmReaktion("👍", 3, false)), DmLeser.reaktionen(JsonPrimitive("""{"👍":3,"👎":0}""")))
        assertEquals(listOf(DmReaktion("👍", 3, true)), DmLeser.reaktionen(j("""{"summen":{"👍":3},"mine":["👍"]}""")))
    }

    @Test
    fun mediaAndRepliesAreReadWithTheirAliases() {
        // The http address is upgraded to https and counts as video by its extension. The second
        // entry has no address and is dropped. In the third, the explicit type "foto" wins over
        // the .mp4 extension.
        val m = DmLeser.medien(j("""{"media":[{"url":"http://cdn.example/a.MP4?x=1","id":4},{"typ":"bild"},{"media_url":"/b.mp4","typ":"foto"}]}"""))
        assertEquals(listOf("video" to "https://cdn.example/a.MP4?x=1", "foto" to m[1].url), m.map { it.typ to it.url })
        assertEquals(4, m[0].nachrichtId)
        // A bare number is read as the replied-to message id, with empty text, empty sender and no
        // further detail.
        assertEquals(DmAntwortVorschau(7, "", "", null), DmLeser.antwort(JsonPrimitive(7)))
        // Blank text falls back to the "inhalt" field.
        assertEquals("hi" to "anna", DmLeser.antwort(j("""{"messageId":8,"text":" ","inhalt":"hi","von":"anna"}"""))!!.let { it.text to it.von })
        // Id zero yields no preview at all.
        assertNull(DmLeser.antwort(JsonPrimitive(0)))
    }
}
