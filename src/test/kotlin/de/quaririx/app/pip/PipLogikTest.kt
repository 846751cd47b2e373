/*
 * Checks PipLogik's pure picture-in-picture rules: which actions a source offers and how a cap
 * trims them, which candidate takes the window, the window's aspect ratio and the service types to
 * declare. It also covers whether playback goes on across lifecycle events and states.
 */
package de.quaririx.app.pip

import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Picture-in-picture buttons, the front source, the window shape and playback. */
class PipLogikTest {

    @Test
    fun buttonsFollowTheSourceAndTheCap() {
        // A host gets mute and end. A clip capped at 1 keeps only its first action, and a negative
        // cap or no source gives none.
        assertEquals(listOf(PipAktion.MIKRO, PipAktion.BEENDEN), PipLogik.aktionen(PipQuelle(PipArt.HOST, "r")))
        assertEquals(listOf(PipAktion.PAUSE), PipLogik.aktionen(PipQuelle(PipArt.CLIP, "c"), max = 1))
        assertTrue(PipLogik.aktionen(PipQuelle(PipArt.CLIP, "c"), max = -2).isEmpty())
        assertTrue(PipLogik.aktionen(null).isEmpty())
    }

    @Test
    fun hostBeatsLaterClipAndTheLatestWinsWithinARank() {
        // The kind of source outweighs the number: the host with 1 beats the clip with 9. Between
        // the two live candidates, the one with 5 beats the one with 2.
        val host = PipKandidat(1, PipQuelle(PipArt.HOST, "h"))
        val clip = PipKandidat(9, PipQuelle(PipArt.CLIP, "c"))
        val live1 = PipKandidat(2, PipQuelle(PipArt.LIVE, "a"))
        val live2 = PipKandidat(5, PipQuelle(PipArt.LIVE, "b"))
        assertEquals(host, PipLogik.waehle(listOf(clip, host, live2)))
        assertEquals(live2, PipLogik.waehle(listOf(live2, live1, clip)))
        assertNull(PipLogik.waehle(emptyList()))
        // A live source with a blank id doesn't enter picture-in-picture on its own.
        assertFalse(PipLogik.autoEintritt(PipQuelle(PipArt.LIVE, "  ")))
    }

    @Test
    fun screenRoomsGetAWideWindow() {
        // A live source whose id, trimmed and in any case, is in the set gets 16:9. A clip with
        // the same id stays 9:16.
        assertEquals(16 to 9, PipLogik.seitenverhaeltnis(PipQuelle(PipArt.LIVE, " Raum "), setOf("raum")))
        assertEquals(9 to 16, PipLogik.seitenverhaeltnis(PipQuelle(PipArt.CLIP, "raum"), setOf("raum")))
        // With both camera and microphone on, both service types are named.
        assertEquals(setOf("camera", "microphone"), PipLogik.dienstArten(kamera = true, mikrofon = true))
        // A running host in the background ends unless a picture-in-picture window is open.
        assertTrue(PipLogik.hostHintergrundEndet(hostAktiv = true, imVordergrund = false, pipOffen = false))
        assertFalse(PipLogik.hostHintergrundEndet(hostAktiv = true, imVordergrund = false, pipOffen = true))
    }

    @Test
    fun playbackStopsOnPauseUnlessPipOrBackground() {
        // ON_PAUSE stops running playback unless it should go on in the background. ON_START
        // doesn't restart stopped playback, and ON_STOP stops it even with picture-in-picture
        // active.
        assertFalse(PipLogik.wiedergabeNach(Lifecycle.Event.ON_PAUSE, laeuft = true, pipAktiv = false, hintergrund = false))
        assertTrue(PipLogik.wiedergabeNach(Lifecycle.Event.ON_PAUSE, laeuft = true, pipAktiv = false, hintergrund = true))
        assertFalse(PipLogik.wiedergabeNach(Lifecycle.Event.ON_START, laeuft = false, pipAktiv = false, hintergrund = true))
        assertFalse(PipLogik.wiedergabeNach(Lifecycle.Event.ON_STOP, laeuft = true, pipAktiv = true, hintergrund = true))
        // In STARTED, playback goes on only with picture-in-picture active. In CREATED without
        // picture-in-picture, the window counts as closed.
        assertTrue(PipLogik.wiedergabeAusZustand(Lifecycle.State.STARTED, pipAktiv = true))
        assertFalse(PipLogik.wiedergabeAusZustand(Lifecycle.State.STARTED, pipAktiv = false))
        assertTrue(PipLogik.fensterGeschlossen(pipAktiv = false, zustand = Lifecycle.State.CREATED))
    }
}
