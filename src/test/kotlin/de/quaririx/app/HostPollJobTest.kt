/*
 * Sends the poll through the host's signaling, reads it from the viewer's poll-started event, then
 * waits until the host's current poll shows the vote.
 */
package de.quaririx.app

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live host starts a poll; it reaches a viewer, whose vote comes back to the host. */
@RunWith(RobolectricTestRunner::class)
class HostPollJobTest : LiveJobTest() {
    @Test
    fun pollReachesViewer() {
        val session = goLive("zoe", "Quizabend")
        val viewer = Phone("ben")
        viewer.joinRoom("zoe")

        session.signaling.emitCreatePoll("Nächstes Lied?", listOf("Rock", "Jazz"), 60)
        val poll = viewer.await("poll-started").getJSONObject("poll")
        assertEquals("Nächstes Lied?", poll.getString("question"))
        assertEquals("Jazz", poll.getJSONArray("options").getJSONObject(1).getString("text"))

        // Index 1 is the second option, Jazz, so the expected tallies are Rock 0, Jazz 1.
        viewer.emit("vote-poll", JSONObject().put("optionIndex", 1))
        // The vote reaches the host asynchronously, so this waits rather than asserting once.
        waitUntil("vote at the host") { session.signaling.currentPoll.value?.options?.map { it.votes } == listOf(0, 1) }
    }
}
