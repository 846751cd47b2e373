package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Register an account, log out, log in again, through the app's own AuthViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobTest : BackendJobTest() {
    @Test
    fun registerThenLogInAgain() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]

        auth.register("lena_k", "lena@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
        waitUntil("registration") { auth.uiState.value.currentUser != null || auth.uiState.value.error != null }
        assertNull(auth.uiState.value.error)
        assertEquals("lena_k", auth.uiState.value.currentUser?.username)
        assertTrue(activity.tokenStore.isLoggedIn)

        // Logged out, a wrong password is refused with the server's message; the right one (by
        // e-mail) signs the account in again.
        activity.tokenStore.clear()
        auth.login("lena_k", "falsch")
        waitUntil("wrong password") { auth.uiState.value.error != null }
        assertEquals("Benutzername oder Passwort falsch", auth.uiState.value.error)
        assertNull(activity.tokenStore.usableAccessToken)

        auth.login("lena@example.org", "geheim-und-lang")
        waitUntil("login") { activity.tokenStore.usableAccessToken != null }
        assertEquals("lena_k", activity.tokenStore.username)
    }
}
