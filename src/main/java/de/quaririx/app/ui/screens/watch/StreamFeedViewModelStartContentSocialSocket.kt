/*
 * Opens a Socket.IO connection authenticated with the JWT. Content-social events are parsed and
 * applied to the view model, and discovery-type events (live, offline, published, feed refresh)
 * trigger throttled silent refreshes. The socket is kept in contentSocialSocket, and setup
 * failures are only logged.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.quaririx.app.streaming.RecentlyEndedStreams
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.launch
import org.json.JSONObject

internal fun StreamFeedViewModel.connectContentSocialSocket() {
    try {
        val opts = IO.Options().apply {
            // A missing JWT sends an empty token rather than omitting auth.
            auth = hashMapOf("token" to (jwt ?: ""))
            transports = arrayOf("websocket", "polling")
            reconnection = true
            reconnectionAttempts = Integer.MAX_VALUE
            // Reconnection retries effectively without limit, 1500 ms apart.
            reconnectionDelay = 1500
        }
        val socket = io.socket.client.IO.socket(de.quaririx.app.data.remote.socketServer("https://stream-host.example"), opts)
        val update = Emitter.Listener { args ->
            val payload = args.getOrNull(0)
            val parsed = parseContentSocialUpdate(payload)
            // Payloads that parse to null are dropped.
            if (parsed != null) applyContentSocialUpdate(parsed)
        }
        val discoveryUpdate = Emitter.Listener { args ->
            val now = System.currentTimeMillis()
            // The throttle is shared by all discovery events: after a refresh at 0 ms, an event at
            // 600 ms is dropped and one at 1200 ms refreshes again.
            if (now - lastDiscoveryRefreshAt < 1_000L) return@Listener
            lastDiscoveryRefreshAt = now
            Log.d("StreamFeedVM", "Live discovery update: ${args.firstOrNull()}")
            viewModelScope.launch { refreshSilent() }
        }
        socket.on(Socket.EVENT_CONNECT, StreamFeedViewModelSwitchChatRoomLambda53(socket, 2))
        socket.on("content-social:update", update)
        socket.on("content-social-update", update)
        socket.on("stream:live", discoveryUpdate)
        // stream:offline marks the host's stream as ended right away, then refreshes discovery.
        socket.on("stream:offline", FeedStreamStatusListener(this, discoveryUpdate, 2))
        socket.on("stream:discovery-updated", discoveryUpdate)
        socket.on("media:published", discoveryUpdate)
        socket.on("feed:refresh", discoveryUpdate)
        socket.on(Socket.EVENT_CONNECT_ERROR, StreamFeedViewModelSwitchChatRoomLambda38(1))
        // Stored before connect so the instance is already held when events begin arriving.
        contentSocialSocket = socket
        socket.connect()
    } catch (e: Exception) {
        Log.w("StreamFeedVM", "Content social socket setup failed: ${e.message}")
    }
}
