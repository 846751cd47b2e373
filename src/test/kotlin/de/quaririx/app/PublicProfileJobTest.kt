package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * View someone else's profile, follow them, block them, through PublicProfileViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PublicProfileJobTest : BackendJobTest() {
    @Test
    fun followThenBlock() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")

        // lena opens mia's profile.
        val profile = ViewModelProvider(activity)[PublicProfileViewModel::class.java]
        profile.load("mia")
        waitUntil("profile") { !profile.loading.value }
        assertEquals("mia", profile.profile.value?.username)
        assertEquals(0, profile.profile.value?.stats?.followers)
        assertFalse(profile.isFollowing.value)

        // Following shows at once and holds: loads read it back from the server (until the follow
        // request, which runs beside them, has landed).
        profile.toggleFollow("mia")
        assertEquals(1, profile.profile.value?.stats?.followers)
        profile.load("mia")
        waitUntil("follow saved") {
            !profile.loading.value && (profile.profile.value?.stats?.followers == 1 || profile.load("mia").let { false })
        }
        assertTrue(profile.isFollowing.value)

        // Blocking ends the follow.
        profile.setBlocked("mia", true)
        waitUntil("blocked") { !profile.blockBusy.value }
        assertTrue(profile.isBlocked.value)
        assertEquals(AppTexte.s(R.string.pubprofile_blocked_msg, "mia"), profile.hinweis.value)
        assertFalse(profile.isFollowing.value)

        // Following someone blocked is refused, and the optimistic follow is taken back.
        profile.toggleFollow("mia")
        assertTrue(profile.isFollowing.value)
        waitUntil("rolled back") { !profile.isFollowing.value }
        profile.load("mia")
        waitUntil("reload after block") { !profile.loading.value }
        assertEquals(0, profile.profile.value?.stats?.followers)
        assertFalse(profile.isFollowing.value)
    }
}
