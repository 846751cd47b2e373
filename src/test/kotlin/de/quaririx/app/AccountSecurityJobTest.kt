package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.ageverification.AgeVerificationPhase
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 12 through the view model of MainActivity's Hilt graph, against the stand-in: the eID check
 * that the app's eID client refuses.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityJobTest : BackendJobTest() {

    @Test
    fun eidCheckIsRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "alex_w")

        val eid = provider[AgeVerificationViewModel::class.java]
        eid.refreshCurrent()
        waitUntil("status") { eid.uiState.value.phase == AgeVerificationPhase.Idle && !eid.uiState.value.isLoading }
        assertEquals("UNVERIFIED", eid.uiState.value.status)
        // The backend opens a session; the eID client (no eID app integrated) refuses to start it.
        eid.startVerification()
        waitUntil("refused") { eid.uiState.value.phase == AgeVerificationPhase.Failed }
        assertNotNull(eid.uiState.value.verificationId)
        assertNotNull(eid.uiState.value.error)
    }
}
