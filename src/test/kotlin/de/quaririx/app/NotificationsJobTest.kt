package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.notifications.NotificationsViewModel
import de.quaririx.app.ui.screens.search.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A follow reaches the followed user as a notification, which they read; through the
 * view models of MainActivity's Hilt graph, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest : BackendJobTest() {
    @Test
    fun aFollowIsNotifiedAndRead() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "lena_k", "mia")
        val search = provider[SearchViewModel::class.java]
        search.onQuery("lena")
        waitUntil("search") { search.state.value.users.isNotEmpty() }
        search.socialAction(search.state.value.users.single(), "follow")
        waitUntil("follow") { search.state.value.users.single().isFollowing }

        auth.login("lena_k", "geheim-und-lang")
        waitUntil("login") { activity.tokenStore.username == "lena_k" }
        val notifications = provider[NotificationsViewModel::class.java]
        notifications.load()
        waitUntil("notifications") { notifications.state.value.items.isNotEmpty() }
        val follow = notifications.state.value.items.single()
        assertEquals("follow", follow.type)
        assertEquals("mia", follow.fromUsername)
        assertEquals(1, notifications.state.value.unread)

        // Read here, and on the server: a fresh load shows it read.
        notifications.markRead(follow.id)
        assertEquals(0, notifications.state.value.unread)
        notifications.load()
        waitUntil("read on the server") {
            val s = notifications.state.value
            // The read call and the reload run side by side: load again until the server has it.
            (!s.isLoading && s.items.single().isRead).also { if (!it && !s.isLoading) notifications.load() }
        }
        assertEquals(0, notifications.state.value.unread)
        assertTrue(notifications.state.value.items.single().isRead)
    }
}
