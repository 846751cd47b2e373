/*
 * Tests LiveModParser, which turns socket and REST JSON into rights, role maps, action payloads
 * and short result keys. Robolectric supplies a working org.json, which the plain Android jar on
 * the JVM does not.
 */
package de.quaririx.app.ui.screens.watch.live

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

/** Live chat moderation rights, role lists and action answers from the socket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveModParserTest {

    @Test
    fun rightsComeFromTheServerOrFromTheRoles() {
        val mod = LiveModParser.status("""{"roomId":"r1","istModerator":true,"stummBis":1700000000}""", "r1")!!
        // A moderator may kick and mute but not appoint or end. stummBis, given in seconds,
        // becomes milliseconds.
        assertTrue(mod.darfKicken && mod.darfStumm)
        assertFalse(mod.darfErnennen || mod.darfBeenden)
        assertEquals(1_700_000_000_000L, mod.stummBisMs)
        val server = LiveModParser.status(JSONObject("""{"istHost":true,"darfKicken":false}"""), "r1")!!
        // An explicit darfKicken false from the server beats the host role.
        assertFalse(server.darfKicken || server.darfErnennen)
        // A status naming another room than r1 gives null.
        assertNull(LiveModParser.status("""{"roomId":"r2"}""", "r1"))
    }

    @Test
    fun rolesActionsAndAnswers() {
        // Names are trimmed and lowercased, "Admin-Plus" becomes admin_plus and an unknown stage
        // falls back to mod.
        assertEquals(mapOf("anna" to "admin_plus", "ben" to "mod"),
            LiveModParser.liste("""{"ok":true,"rollen":[{"username":" Anna ","stufe":"Admin-Plus"},{"username":"ben","stufe":"?"}]}""", null))
        // Duplicate and blank names in "mods" are dropped. Without "ok" the result is null.
        assertEquals(mapOf("cara" to "mod"), LiveModParser.liste("""{"ok":true,"mods":[" cara ","cara",""]}""", null))
        assertNull(LiveModParser.liste("""{"rollen":[]}""", null))
        // For an argument of 30 the mute payload is expected to carry 60 seconds. end carries
        // neither user nor seconds.
        assertEquals("""{"aktion":"mute","username":"x","sekunden":60}""", LiveModParser.aktionNutzlast("mute", "x", 30).toString())
        assertEquals("""{"aktion":"end"}""", LiveModParser.aktionNutzlast("end", "x", 30).toString())
        assertEquals("kicked", LiveModParser.beitrittFehler(JSONObject("""{"success":false,"code":"LIVE_KICKED"}""")))
        assertEquals("teilweise", LiveModParser.hinweis(JSONObject("""{"ok":true,"teilweise":true}""")))
        assertEquals("unklar", LiveModParser.hinweis(JSONObject("""{"ok":false,"fehler":" "}""")))
        assertEquals("mod", LiveModParser.stufeNachAktion("unadmin_plus", null))
        assertEquals("x" to null, LiveModParser.geaendert("""{"username":"x","istModerator":true,"stufe":null}""", null))
        assertNull(LiveModParser.pinAus("a", " null "))
    }
}
