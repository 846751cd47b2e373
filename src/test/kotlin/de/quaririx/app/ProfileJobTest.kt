package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Edit the own profile (name, bio, status text, e-mail) and see it reloaded, through
 * ProfileViewModel as MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest : BackendJobTest() {
    @Test
    fun editTheOwnProfile() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")

        val profile = provider[ProfileViewModel::class.java]
        waitUntil("profile") { profile.uiState.value.me?.username == "lena_k" && !profile.uiState.value.isLoading }
        assertEquals("lena_k", profile.uiState.value.user?.displayName)

        // Name, bio and status text are saved; mia's e-mail address is refused, so it stays lena's.
        profile.updateProfile("Lena K.", "Ich streame Musik", "im Studio", "mia@example.org")
        waitUntil("saved profile") { profile.uiState.value.user?.displayName == "Lena K." && !profile.uiState.value.isLoading }
        with(profile.uiState.value) {
            assertEquals("Ich streame Musik", user?.bio)
            assertEquals("im Studio", statusText)
            assertEquals("lena_k@example.org", me?.email)
            // The refusal stays on screen after the reload.
            assertEquals("E-Mail bereits vergeben", error)
        }

        profile.updateProfile("Lena K.", "Ich streame Musik", "im Studio", "lena.k@example.org")
        waitUntil("new e-mail") { profile.uiState.value.me?.email == "lena.k@example.org" }
        // A fresh load (as after a restart) shows the same.
        profile.loadProfile()
        waitUntil("reload") { !profile.uiState.value.isLoading }
        assertEquals("Lena K.", profile.uiState.value.user?.displayName)
        assertEquals("lena.k@example.org", profile.uiState.value.user?.email)
    }
}
