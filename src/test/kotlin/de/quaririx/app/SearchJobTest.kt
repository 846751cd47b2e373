package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.search.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Search users and follow one, through SearchViewModel as MainActivity's Hilt graph builds
 * it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : BackendJobTest() {
    @Test
    fun findAUserAndFollow() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "lena_k", "lennart", "mia")

        val search = provider[SearchViewModel::class.java]
        search.onQuery("LEN")
        waitUntil("search") { search.state.value.users.isNotEmpty() }
        assertEquals(listOf("lena_k", "lennart"), search.state.value.users.map { it.username })

        search.socialAction(search.state.value.users.first(), "follow")
        waitUntil("follow") { search.state.value.users.first().isFollowing }
        assertTrue(search.state.value.users.none { it.username == "lennart" && it.isFollowing })

        // One character clears the results without asking the server.
        search.onQuery("l")
        assertTrue(search.state.value.users.isEmpty())

        // A query cut back to one letter before its pause ends: the older search must not fill the list later.
        search.onQuery("LEN")
        search.onQuery("l")
        val until = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < until) { Screens.idleFor(20); Thread.sleep(20) }
        assertTrue(search.state.value.users.isEmpty())
    }
}
