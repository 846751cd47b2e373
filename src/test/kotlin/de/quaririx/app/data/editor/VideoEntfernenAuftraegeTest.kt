/*
 * Exercises the helpers that scope AI video jobs to an account and read push payloads and quota
 * JSON.
 */
package de.quaririx.app.data.editor

import com.google.gson.JsonParser
import de.quaririx.app.editor.entfernen.VideoEntfernenPush
import de.quaririx.app.editor.entfernen.VideoKontingent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** AI video jobs belong to one account; pushes and quota answers are read strictly. */
class VideoEntfernenAuftraegeTest {

    @Test
    fun jobsAreListedOnlyForTheirAccountNewestFirst() {
        val a = VideoAuftrag("a", konto = "id:7", erstellt = 1)
        val b = VideoAuftrag("b", konto = "anna", erstellt = 3)
        val c = VideoAuftrag("c", konto = null, erstellt = 2)
        val d = VideoAuftrag("d", konto = "id:8", erstellt = 4)
        val alle = listOf(a, b, c, d)
        // The key is id:<n> for a nonzero id, else the trimmed lowercase name, and null if both
        // are absent.
        assertEquals("id:7", VideoEntfernenAuftraege.kontoSchluessel(7, "Anna"))
        assertEquals("anna", VideoEntfernenAuftraege.kontoSchluessel(0, " Anna "))
        assertNull(VideoEntfernenAuftraege.kontoSchluessel(0, " "))
        // An id key plus a name matches a and b, not d, newest erstellt first; a null account sees
        // only unowned jobs.
        assertEquals(listOf("b", "a"), VideoEntfernenAuftraege.fuerKonto(alle, "id:7", " anna ").map { it.id })
        assertEquals(listOf("c"), VideoEntfernenAuftraege.fuerKonto(alle, null).map { it.id })
    }

    @Test
    fun pushesAndQuotaAreReadStrictly() {
        assertEquals("job-1", VideoEntfernenPush.auftrag(null, " Entfernen_Video ", " job-1 "))
        // ../x as a job id gives an empty string; a dm channel or another type gives null.
        assertEquals("", VideoEntfernenPush.auftrag("system", "entfernen_video", "../x"))
        assertNull(VideoEntfernenPush.auftrag("dm", "entfernen_video", "job-1"))
        assertNull(VideoEntfernenPush.auftrag(null, "like", "job-1"))
        // max may come as a string; use above max leaves zero, and max 0 yields no quota.
        assertEquals(0, VideoKontingent.aus(JsonParser.parseString("""{"genutzt":5,"max":"3"}"""))!!.uebrig)
        assertNull(VideoKontingent.aus(JsonParser.parseString("""{"genutzt":1,"max":0}""")))
    }
}
