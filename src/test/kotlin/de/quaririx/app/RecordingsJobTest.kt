package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.RecordingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * List one's own recordings of past lives, through RecordingsViewModel as MainActivity's
 * Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobTest : BackendJobTest() {
    @Test
    fun ownRecordingsOfEndedLives() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)

        // Signed out, the list is refused (401): nothing shows, and loading ends.
        val recordings = provider[RecordingsViewModel::class.java]
        waitUntil("first load") { !recordings.loading.value }
        assertTrue(recordings.recordings.value.isEmpty())

        val auth = provider[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")

        // Two ended lives of lena's and one of mia's; a live still running has no recording yet.
        backend.live.goLive("lena_k", "Probe am Montag")
        backend.live.endLive("lena_k")
        backend.live.goLive("mia", "Mias Nacht")
        backend.live.endLive("mia")
        backend.live.goLive("lena_k", "Kochen mit Lena")
        recordings.load()
        waitUntil("lena's list") { !recordings.loading.value && recordings.recordings.value.isNotEmpty() }
        assertEquals(listOf("Probe am Montag"), recordings.recordings.value.map { it.title })

        // Ending the live adds its recording on top; only lena's own show, each with a playable URL.
        backend.live.endLive("lena_k")
        recordings.load()
        waitUntil("second recording") { recordings.recordings.value.size == 2 }
        assertEquals(listOf("Kochen mit Lena", "Probe am Montag"), recordings.recordings.value.map { it.title })
        assertTrue(recordings.recordings.value.all { it.url.endsWith("/${it.id}.mp4") && it.createdAt != null })
        // The player opens the URL: it serves the recording's MP4.
        val file = java.net.URL(recordings.recordings.value.first().url).readBytes()
        assertEquals("ftyp" to true, String(file, 4, 4) to String(file, Charsets.UTF_8).contains("Kochen mit Lena"))

        // mia, signed in, sees only hers.
        auth.login("mia", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "mia" }
        recordings.load()
        waitUntil("mia's list") { recordings.recordings.value.size == 1 }
        assertEquals("Mias Nacht", recordings.recordings.value.single().title)
    }
}
