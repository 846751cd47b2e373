package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.auth.AgeGateState
import de.quaririx.app.ui.screens.auth.AgeGateViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileViewModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A 14-year-old passes the age gate by naming a parent, through AgeGateViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in; a 16-year-old may ask one too.
 */
@RunWith(RobolectricTestRunner::class)
class AgeGateJobTest : BackendJobTest() {
    @Test
    fun underSixteenNeedsAParent() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        val born = LocalDate.now().minusYears(14).toString()
        auth.register("lena_k", "lena_k@example.org", "geheim-und-lang", "geheim-und-lang", born)
        waitUntil("registration") { auth.uiState.value.currentUser != null || auth.uiState.value.error != null }
        assertNull(auth.uiState.value.error)

        val gate = ViewModelProvider(activity)[AgeGateViewModel::class.java]
        gate.start()
        waitUntil("age check") { gate.state.value != AgeGateState.Checking }
        assertEquals(AgeGateState.NeedParent(), gate.state.value)

        gate.submitParent(" mama.k@example.org ", emptyMap(), "Fehler")
        waitUntil("parent asked") { gate.state.value is AgeGateState.ParentPending }
        assertEquals(AgeGateState.ParentPending("m***@example.org", fresh = true), gate.state.value)

        // Opened again later (a new screen), the gate still waits for that parent, as the server keeps it.
        val later = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val again = ViewModelProvider(later)[AgeGateViewModel::class.java]
        again.start()
        waitUntil("age check again") { again.state.value != AgeGateState.Checking }
        assertEquals(AgeGateState.ParentPending("m***@example.org", fresh = false), again.state.value)
    }

    /** A 16-year-old counts as underage without consent (no going live), so the profile's parent request is taken. */
    @Test
    fun sixteenYearOldCanAskAParent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.register("timo_r", "timo_r@example.org", "geheim-und-lang", "geheim-und-lang", LocalDate.now().minusYears(16).toString())
        waitUntil("registration") { auth.uiState.value.currentUser != null || auth.uiState.value.error != null }

        val profile = ViewModelProvider(activity)[ProfileViewModel::class.java]
        profile.submitParentalConsent(activity, "Mama", "mama.r@example.org")
        waitUntil("answer") { !profile.uiState.value.parentalSubmitting && profile.uiState.value.parentalMessage != null }
        assertEquals(AppTexte.s(R.string.profilevm_parent_link_sent, "m***@example.org"), profile.uiState.value.parentalMessage)
        assertEquals("pending", backend.named("timo_r")!!.parentStatus)
    }
}
