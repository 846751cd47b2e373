package de.quaririx.app

import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.host.HostStreamViewModel
import de.quaririx.app.ui.screens.host.PostStreamSummarySnapshot
import de.quaririx.app.ui.screens.streams.StreamsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Go live from the setup route; a viewer finds the room in the streams list; the host ends it. */
@RunWith(RobolectricTestRunner::class)
class GoLiveJobTest : LiveJobTest() {
    @Test
    fun goLiveBeFoundAndEnd() {
        val session = goLive("zoe", "Abendrunde")
        val viewer = Phone("ben")
        assertEquals(true, viewer.joinRoom("zoe").optBoolean("success"))

        // Another account on this phone finds zoe's room in the streams list.
        val auth = provider[AuthViewModel::class.java]
        register(auth, "lena")
        val streams = provider[StreamsViewModel::class.java]
        waitUntil("room in the list") { streams.uiState.value.allRooms.isNotEmpty() }
        assertEquals(listOf("zoe" to "Abendrunde"), streams.uiState.value.allRooms.map { it.effectiveUsername to it.title })

        // zoe signs in again and ends her live: its viewers are told, and it leaves the list.
        auth.login("zoe", "geheim-und-lang")
        waitUntil("zoe again") { auth.uiState.value.currentUser?.username == "zoe" }
        var ended = false
        provider[HostStreamViewModel::class.java].endStreamWithSummary(PostStreamSummarySnapshot("zoe", 1, 0, 5, 0, 0, 0, 0)) { ended = true }
        waitUntil("end") { ended }
        assertEquals(StreamSession.StreamState.ENDED, session.state.value)
        viewer.await("stream-ended")
        assertTrue(backend.live.liveRooms.isEmpty())
        streams.loadRooms()
        waitUntil("list empty") { streams.uiState.value.allRooms.isEmpty() && !streams.uiState.value.isLoading }
    }
}
