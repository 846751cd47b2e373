/*
 * Puts a host live with the inherited goLive helper, then saves a new title, category and rating
 * through the admin panel's view model in a background coroutine. It checks the returned status
 * text and the backend's single live room.
 */
package de.quaririx.app

import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The admin panel saves category, title (confirmed over S3) and FSK of the running live. */
@RunWith(RobolectricTestRunner::class)
class HostSettingsJobTest : LiveJobTest() {
    @Test
    fun settingsSavedDuringTheLive() {
        val session = goLive("zoe", "Kochabend")
        val panel = provider[HostAdminPanelViewModel::class.java]
        var message: String? = null
        // message stays null until speichereStream returns, so the waitUntil below polls for its
        // answer.
        CoroutineScope(Dispatchers.IO).launch { message = panel.speichereStream(session, "Kochabend mit Gästen", "cooking", "FSK12") }
        waitUntil("saved") { message != null }
        assertEquals("Kategorie gespeichert · Titel gespeichert · FSK auf 12 gesetzt", message)
        // single() fails unless the backend holds exactly one live room.
        val room = backend.live.liveRooms.values.single()
        assertEquals(listOf("Kochabend mit Gästen", "cooking", "FSK12"), listOf(room.title, room.category, room.rating))
    }
}
