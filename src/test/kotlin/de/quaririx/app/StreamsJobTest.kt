package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileViewModel
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel
import de.quaririx.app.ui.screens.streams.StreamFilter
import de.quaririx.app.ui.screens.streams.StreamsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Browse the list of live streams and filter it to those one follows, through
 * StreamsViewModel as MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StreamsJobTest : BackendJobTest() {
    @Test
    fun browseAndFilterLiveRooms() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        var signedOut = false
        provider[ProfileViewModel::class.java].logout { signedOut = true }
        waitUntil("logout") { signedOut }

        // Signed out, the rooms of those one follows can't be had (401); the public list still shows.
        val streams = provider[StreamsViewModel::class.java]
        waitUntil("public list") { streams.uiState.value.allRooms.isNotEmpty() && !streams.uiState.value.isLoading }
        assertEquals(listOf("Synthwave Nacht"), streams.uiState.value.displayedRooms.map { it.title })
        assertNull(streams.uiState.value.error)

        register(auth, "lena_k")
        backend.live.goLive("lena_k", "Kochen mit Lena")
        register(auth, "tom_x")
        // The list refreshes by itself and picks up the second live.
        waitUntil("both lives") { streams.uiState.value.allRooms.size == 2 }
        assertEquals(listOf("mia", "lena_k"), streams.uiState.value.allRooms.map { it.effectiveUsername })
        assertEquals(2, streams.uiState.value.featuredRooms.size)
        streams.setFilter(StreamFilter.FOLLOWING)
        assertEquals(emptyList<Any>(), streams.uiState.value.displayedRooms)

        // tom follows mia: her room moves into the "following" filter.
        provider[PublicProfileViewModel::class.java].toggleFollow("mia")
        // The next refresh (every 8 s) reads the follow back from the server.
        waitUntil("mia under following") { streams.uiState.value.followRooms.size == 1 }
        assertEquals("Synthwave Nacht", streams.uiState.value.displayedRooms.single().title)

        // mia ends her live: it drops out of every list.
        backend.live.endLive("mia")
        streams.loadRooms()
        waitUntil("live ended") { streams.uiState.value.allRooms.size == 1 && !streams.uiState.value.isLoading }
        assertEquals(emptyList<Any>(), streams.uiState.value.displayedRooms)
        streams.setFilter(StreamFilter.ALL)
        assertEquals(listOf("Kochen mit Lena"), streams.uiState.value.displayedRooms.map { it.title })
    }
}
