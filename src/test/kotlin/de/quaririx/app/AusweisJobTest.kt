package de.quaririx.app

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Send an ID photo for the FSK18 check and see the review's state, through
 * AusweisFotoViewModel as MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AusweisJobTest : BackendJobTest() {
    @Test
    fun sendIdPhotoForReview() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.register("lena_k", "lena_k@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
        waitUntil("registration") { auth.uiState.value.currentUser != null || auth.uiState.value.error != null }
        assertNull(auth.uiState.value.error)

        val ausweis = ViewModelProvider(activity)[AusweisFotoViewModel::class.java]
        ausweis.laden()
        waitUntil("status") { !ausweis.ui.value.laden }
        with(ausweis.ui.value.status!!) {
            assertFalse(verifiziert)
            assertEquals(listOf("email_bestaetigen"), fehlt)
            assertNull(pruefung)
        }
        // lena opens the link of the confirmation mail: nothing is missing before the photo.
        backend.auth.confirmEmail(backend.auth.confirmLinks.entries.single { it.value == "lena_k" }.key)

        // A file that is no photo is refused; nothing goes into review.
        val notAPhoto = File(activity.cacheDir, "notiz.jpg").apply { writeText("kein Bild") }
        ausweis.senden(Uri.fromFile(notAPhoto))
        waitUntil("refused") { !ausweis.ui.value.senden }
        assertEquals(AppTexte.s(R.string.awfoto_send_failed), ausweis.ui.value.fehler)

        val photo = File(activity.cacheDir, "ausweis.jpg").apply {
            writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + ByteArray(2048) { it.toByte() })
        }
        ausweis.senden(Uri.fromFile(photo))
        waitUntil("in review") { ausweis.ui.value.status?.pruefung?.status == "pending" && !ausweis.ui.value.laden }
        assertEquals(AppTexte.s(R.string.awfoto_photo_received), ausweis.ui.value.meldung)
        assertNull(ausweis.ui.value.fehler)
        assertFalse(ausweis.ui.value.status!!.verifiziert)

        // The review team accepts it; the next look shows lena verified, nothing missing.
        backend.auth.decideIdCheck("lena_k", accepted = true)
        ausweis.laden()
        waitUntil("decided") { !ausweis.ui.value.laden }
        with(ausweis.ui.value.status!!) {
            assertTrue(verifiziert)
            assertEquals(emptyList<String>(), fehlt)
            assertEquals("bestaetigt", pruefung?.status)
        }
    }
}
