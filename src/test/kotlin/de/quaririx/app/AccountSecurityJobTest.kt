package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.ageverification.AgeVerificationPhase
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileSheet
import de.quaririx.app.ui.screens.profile.ProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 15 and 12 through the view models of MainActivity's Hilt graph, against the stand-in:
 * two-factor login switched on and used, and the eID check that the app's eID client refuses.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityJobTest : BackendJobTest() {

    @Test
    fun twoFactorOnThenLoginWithTheCode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "jonas_t")

        // The security sheet starts the setup; the code of the authenticator app confirms it.
        val profile = provider[ProfileViewModel::class.java]
        profile.showSheet(ProfileSheet.TWO_FA)
        waitUntil("2FA secret") { profile.uiState.value.twoFASetup != null || profile.uiState.value.twoFAMessage != null }
        val setup = profile.uiState.value.twoFASetup!!
        assertTrue(setup.authenticatorUri!!.contains("secret=${setup.secret}"))
        profile.update2FACode(backend.auth.totp(setup.secret))
        profile.verify2FA()
        waitUntil("2FA on") { profile.uiState.value.twoFAVerified || profile.uiState.value.twoFAError != null }
        assertTrue(profile.uiState.value.twoFABackupCodes.isNotEmpty())

        // Logged out, the password alone asks for the code; a wrong one is marked, the right one signs in.
        activity.tokenStore.clear()
        auth.login("jonas_t", "geheim-und-lang")
        waitUntil("second factor asked") { auth.uiState.value.twoFactorPending }
        assertEquals(null, activity.tokenStore.usableAccessToken)
        val right = backend.auth.totp(setup.secret)
        auth.submitTwoFactorCode(if (right == "000000") "111111" else "000000")
        waitUntil("wrong code") { auth.uiState.value.twoFactorInvalid }
        auth.submitTwoFactorCode(backend.auth.totp(setup.secret))
        waitUntil("login with code") { !auth.uiState.value.twoFactorPending }
        assertNotNull(activity.tokenStore.usableAccessToken)
        assertEquals("jonas_t", activity.tokenStore.username)
    }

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
