/*
 * Handles stream status socket events. classId 0 resets the host pause and 1 stores the normalized
 * guest layer, and both act only on the current room. Any other classId marks an offline host as
 * recently ended, starts a purge, and passes the same arguments on to the wrapped discovery
 * listener.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.quaririx.app.streaming.RecentlyEndedStreams
import io.socket.emitter.Emitter
import kotlinx.coroutines.launch
import org.json.JSONObject

class FeedStreamStatusListener(
    val model: StreamFeedViewModel,
    val second: Any?,
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // For classId 0 or 1, second must be a String, and otherwise the discovery listener
        // (an Emitter.Listener).
        when (classId) {
            // stream-resumed / stream-ended / host-stream-ended: Pause zuruecksetzen
            0 -> {
                // A second that is not a String throws ClassCastException here and in branch 1.
                val roomId = second as String
                if (model.currentChatRoomId == roomId) model.hostPause.reset()
            }
            // guest-layer / guest-layer-changed
            1 -> {
                val roomId = second as String
                if (model.currentChatRoomId == roomId) {
                    model._guestLayer.value = model.normalizeFeedGuestLayer(args.firstOrNull())
                    Log.i("GastSicht", "Feed guest-layer(-changed) raum=$roomId \u2192 ${model._guestLayer.value}")
                }
            }
            // stream:offline marks the host's stream as ended right away, then refreshes discovery.
            else -> {
                val discoveryUpdate = second as Emitter.Listener
                val offlineDiag = args.firstOrNull()
                // For a JSON payload, the first non-blank value among the five keys is used, after
                // trimming. A String payload is trimmed and used directly, and anything else gives
                // "".
                val offlineHost = if (offlineDiag is JSONObject)
                    listOf("roomId", "room_id", "room", "host", "username")
                        .map { offlineDiag.optString(it)?.trim().orEmpty() }
                        .firstOrNull { it.isNotBlank() }.orEmpty()
                else (offlineDiag as? String)?.trim().orEmpty()
                if (offlineHost.isNotBlank()) {
                    RecentlyEndedStreams.markEnded(offlineHost)
                    // The purge runs later in viewModelScope, so it may finish after call has
                    // returned.
                    model.viewModelScope.launch { model.purgeRecentlyEndedStreams() }
                }
                // Events are forwarded even when no host was found.
                discoveryUpdate.call(*args)   // also triggers the discovery refresh
            }
        }
    }
}
