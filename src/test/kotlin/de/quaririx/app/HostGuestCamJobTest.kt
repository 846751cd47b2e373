package de.quaririx.app

import de.quaririx.app.streaming.GuestCamRequest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A viewer asks for the camera; the host grants it as the guest sheet does (the guests'
 * layer is set first, and the grant waits for its ack); the viewer gets the camera.
 */
@RunWith(RobolectricTestRunner::class)
class HostGuestCamJobTest : LiveJobTest() {
    @Test
    fun camGrantReachesViewer() {
        val session = goLive("zoe", "Gästeabend")
        val requests = CopyOnWriteArrayList<GuestCamRequest>()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { session.signaling.guestCamRequests.collect { requests += it } }
        val viewer = Phone("ben")
        viewer.joinRoom("zoe")

        viewer.emit("request-cam", JSONObject().put("roomId", "zoe"))
        waitUntil("request at the host") { requests.isNotEmpty() }
        var answer: JSONObject? = null
        scope.launch { answer = session.signaling.grantCam(requests[0].peerId, requests[0].username) }
        // The host's own "off" after its social join may reach the viewer first.
        viewer.await("guest-layer-changed") { it.getString("layer") == "orbit" }
        assertEquals("zoe", viewer.await("cam-granted").getJSONObject("livekit").getString("room"))
        waitUntil("grant answered") { answer != null }
        assertEquals(true, answer!!.optBoolean("success"))
        scope.cancel()
    }
}
