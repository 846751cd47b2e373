/*
 * Checks the limits a source video must meet before AI object removal, and the clamping of a time
 * into a range. It also checks how the job status JSON is read strictly, and how HTTP answers and
 * exceptions map to error values that say whether a retry can help.
 */
package de.quaririx.app.editor.entfernen

import com.google.gson.JsonParser
import de.quaririx.app.editor.entfernen.VideoEntfernenFehler as F
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** AI object removal from videos: source limits, job state and error mapping. */
class VideoEntfernenTest {

    private fun j(s: String) = JsonParser.parseString(s).asJsonObject

    @Test
    fun sourceVideosMustFitTheLimits() {
        // 15,500 ms at 1080 by 1920 is still accepted.
        assertNull(VideoEntfernenGrenzen.pruefe(1, 15_500, 1080, 1920))
        // Several limits are broken at once, and the broken video is reported before size or
        // length.
        assertEquals(F.VIDEO_DEFEKT, VideoEntfernenGrenzen.pruefe(200_000_000, 99_000, 0, 1))
        assertEquals(F.VIDEO_ZU_GROSS, VideoEntfernenGrenzen.pruefe(104_857_601, 1, 1, 1))
        // One millisecond over 15,500 is too long, and a width of 1921 is over the resolution
        // limit.
        assertEquals(F.VIDEO_ZU_LANG, VideoEntfernenGrenzen.pruefe(1, 15_501, 1, 1))
        assertEquals(F.VIDEO_AUFLOESUNG, VideoEntfernenGrenzen.pruefe(1, 1, 1921, 1))
        // 7,000 lies past the range 2,000 to 5,000 and is clamped one millisecond short of its
        // end, 4,999. 1,000 is raised to the start, 2,000.
        assertEquals(4_999L, VideoEntfernenGrenzen.zeitMs(7_000, 10_000, 2_000, 5_000))
        assertEquals(2_000L, VideoEntfernenGrenzen.zeitMs(7_000, 10_000, 2_000, 1_000))
        // Without a range, 50,000 is clamped to one millisecond before the 10,000 end.
        assertEquals(9_999L, VideoEntfernenGrenzen.zeitMs(50_000, 10_000))
    }

    @Test
    fun jobStateAndErrorsAreReadStrictly() {
        // Status is matched without regard to case. Progress 3 is clamped to 1, and position 0
        // becomes null. The estimate of 2.1 minutes rounds up to 3, and erkannt 1 is not read as
        // true.
        val s = VideoEntfernenStand.aus(j("""{"status":"FERTIG","fortschritt":3,"position":0,"geschaetzt_min":2.1,"ki":true,"erkannt":1,"error":"x"}"""))
        assertTrue(s.fertig && s.ki && !s.erkannt)
        assertEquals(Triple(1f, null, 3), Triple(s.fortschritt, s.position, s.geschaetztMin))
        assertEquals("x", s.fehler)
        // A job id with path characters is refused.
        assertNull(VideoEntfernenStand.start(j("""{"auftrag":"../a"}""")))
        assertEquals(3, VideoEntfernenStand.start(j("""{"auftrag":"a-1","geschaetzt_min":2.1}"""))!!.geschaetztMin)
        // A recognised code in the body decides over the HTTP status. An unknown code falls back
        // to the status, so 401 means sign-in.
        assertEquals(F.VIDEO_AUFLOESUNG, F.ausHttp(401, "VIDEO_ZU_GROSS", false))
        assertEquals(F.ANMELDUNG, F.ausHttp(401, "neu", false))
        // For 404, the third argument chooses between unavailable and not found.
        assertEquals(F.NICHT_VERFUEGBAR to F.NICHT_GEFUNDEN, F.ausHttp(404, null, true) to F.ausHttp(404, null, false))
        assertEquals(F.KEIN_NETZ, F.aus(IOException()))
        // 503 can be retried, while an exhausted quota is final.
        assertFalse(F.ausHttp(503, null, false).endgueltig)
        assertTrue(F.KONTINGENT.endgueltig)
    }
}
