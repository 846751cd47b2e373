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
            // Without a jwt the auth map still sends the token, as an empty string.
            auth = hashMapOf("token" to (jwt ?: ""))
            transports = arrayOf("websocket", "polling")
            reconnection = true
            // Reconnects without a practical limit, starting from a 1500 ms delay.
            reconnectionAttempts = Integer.MAX_VALUE
            reconnectionDelay = 1500
        }
        val socket = io.socket.client.IO.socket("https://stream-host.example", opts)
        val update = Emitter.Listener { args ->
            val payload = args.getOrNull(0)
            val parsed = parseContentSocialUpdate(payload)
            if (parsed != null) applyContentSocialUpdate(parsed)
        }
        val discoveryUpdate = Emitter.Listener { args ->
            val now = System.currentTimeMillis()
            // At most one refresh per second across all discovery events; events in that window
            // are dropped, not queued (0 ms and 900 ms give one refresh).
            if (now - lastDiscoveryRefreshAt < 1_000L) return@Listener
            lastDiscoveryRefreshAt = now
            Log.d("StreamFeedVM", "Live discovery update: ${args.firstOrNull()}")
            viewModelScope.launch { refreshSilent() }
        }
        socket.on(Socket.EVENT_CONNECT) {
            Log.d("StreamFeedVM", "Content social socket connected")
            // Runs on every connect, so each reconnect sends the join again.
            socket.emit("join-discovery")
        }
        socket.on("content-social:update", update)
        socket.on("content-social-update", update)
        socket.on("stream:live", discoveryUpdate)
        // stream:offline marks the host's stream as ended right away, then refreshes discovery.
        socket.on("stream:offline", Emitter.Listener { args ->
            val offlineDiag = args.firstOrNull()
            val offlineHost = if (offlineDiag is JSONObject)
                // The first non-blank key in this order wins; optString gives "" for missing keys.
                listOf("roomId", "room_id", "room", "host", "username")
                    .map { offlineDiag.optString(it)?.trim().orEmpty() }
                    .firstOrNull { it.isNotBlank() }.orEmpty()
            else (offlineDiag as? String)?.trim().orEmpty()
            if (offlineHost.isNotBlank()) {
                RecentlyEndedStreams.markEnded(offlineHost)
                viewModelScope.launch { purgeRecentlyEndedStreams() }
            }
            // Forwarded even when no host was found, and still subject to the one-second throttle.
            discoveryUpdate.call(*args)   // also triggers the discovery refresh
        })
        socket.on("stream:discovery-updated", discoveryUpdate)
        socket.on("media:published", discoveryUpdate)
        socket.on("feed:refresh", discoveryUpdate)
        socket.on(Socket.EVENT_CONNECT_ERROR) { args ->
            Log.w("StreamFeedVM", "Content social socket error: ${args.getOrNull(0)}")
        }
        contentSocialSocket = socket
        socket.connect()
    } catch (e: Exception) {
        // If setup throws, contentSocialSocket is not assigned.
        Log.w("StreamFeedVM", "Content social socket setup failed: ${e.message}")
    }
}
