package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.StudioViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Change the password in the account settings, then sign in with the new one, through the
 * view models of MainActivity's Hilt graph, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordJobTest : BackendJobTest() {
    @Test
    fun changeThePasswordThenLogIn() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        auth.register("lena_k", "lena@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
        waitUntil("registration") { auth.uiState.value.currentUser != null || auth.uiState.value.error != null }
        assertNull(auth.uiState.value.error)

        // Without the current password nothing changes.
        val studio = provider[StudioViewModel::class.java]
        studio.changePassword("nicht-das-alte", "neues-geheimnis")
        waitUntil("refused change") { studio.state.value.error != null }
        assertEquals("Falsches Passwort", studio.state.value.error)

        studio.changePassword("geheim-und-lang", "neues-geheimnis")
        waitUntil("change") { studio.state.value.successMessage != null }
        assertEquals("Passwort geändert", studio.state.value.successMessage)
        assertNull(studio.state.value.error)

        // Signing in again (as when switching back to the account): the old password no longer
        // works, the new one does. (Not after tokenStore.clear(): a late 401 from a request sent
        // without a token would clear the new session too, see MainActivitySessionExpiredCollector.)
        auth.login("lena_k", "geheim-und-lang")
        waitUntil("old password") { !auth.uiState.value.isLoading }
        assertEquals("Benutzername oder Passwort falsch", auth.uiState.value.error)

        auth.login("lena_k", "neues-geheimnis")
        waitUntil("login") { !auth.uiState.value.isLoading }
        assertNull(auth.uiState.value.error)
        assertEquals("lena_k", activity.tokenStore.username)
        assertNotNull(activity.tokenStore.usableAccessToken)
    }
}
