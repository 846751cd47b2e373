/*
 * Holds the room list and feed for the watch screen and sends user actions to the backend.
 * Moderation reports, clip saves, reposts, shop purchases and playback metrics go through
 * StreamApiService inside viewModelScope. Hand raises and camera or voice requests are emitted on
 * the chat socket for the current room. Methods with a callback reject blank or non-positive ids
 * before any coroutine starts, and otherwise call back once with the outcome.
 * purgeRecentlyEndedStreams keeps _streams, _feedItems and the repository's live feed in step.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.RepostTarget
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.model.VideoSessionMetric
import de.quaririx.app.data.model.postIdFromFeedId
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.RecentlyEndedStreams
import io.socket.client.Socket
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository,
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Rooms for the live feed; purgeRecentlyEndedStreams writes the same filtered list to the
     * repository so both hold the same rooms.
     */
    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())

    /** Chat Socket für Hand-Raise und Kamera-Request */
    @Volatile private var chatSocket: Socket? = null
    /**
     * Volatile so a room id written on one thread is seen on another; reconnectChatSocket only
     * acts for this id.
     */
    @Volatile private var currentChatRoomId: String? = null
    /** Zeitpunkt des letzten Hand-Raise (für den Cooldown). */
    private var handRaisedAt: Long = 0L
    private val HAND_COOLDOWN_MS: Long

    /**
     * The caller gets no result, and any exception from the purchase is caught, so only a
     * successful call leaves a log line.
     */
    fun purchaseShopItem(itemId: String) {
        viewModelScope.launch {
            try {
                api.purchaseUserShopItem(mapOf("item_id" to itemId))
                Log.d("StreamFeedVM", "Purchased shop item $itemId")
            } catch (e: Exception) {
                // Fehler beim Kauf werden ignoriert
            }
        }
    }

    /**
     * The two refresh entry points differ only in the flag they pass on.
     */
    fun refreshAfterLiveChanged() = refreshMitLadeanzeige(true)

    fun refreshAfterPublishedUpload() = refreshMitLadeanzeige(false)

    /** Entfernt kürzlich beendete Streams aus der Stream-Liste und dem Feed. */
    fun purgeRecentlyEndedStreams() {
        // Filtering can only drop rooms, so an unchanged size means nothing was hidden and neither
        // the flow nor the repository is written.
        val filtered = RecentlyEndedStreams.filterRooms(_streams.value)
        val removedRooms = filtered.size != _streams.value.size
        if (removedRooms) {
            _streams.value = filtered
            repository.updateLiveFeedStreams(filtered)
        }
        // Only LiveStream items are checked; other feed item types, and live items whose room is
        // null, are always kept.
        val filteredItems = _feedItems.value.filterNot { item ->
            (item as? FeedItem.LiveStream)?.room?.let { RecentlyEndedStreams.shouldHide(it) } ?: false
        }
        val removedItems = filteredItems.size != _feedItems.value.size
        if (removedItems) {
            _feedItems.value = filteredItems
        }
        // The status rail is rebuilt once, even when both lists changed.
        if (removedRooms || removedItems) {
            rebuildStatusRail()
        }
    }

    fun raiseHand() {
        val now = System.currentTimeMillis()
        val elapsed = now - handRaisedAt
        // With elapsed at 12500 ms and a 30000 ms cooldown, the warning reports 17s because the
        // Long division truncates before toInt. handRaisedAt starts at 0, so on the first call
        // elapsed is the whole epoch time.
        if (elapsed < HAND_COOLDOWN_MS) {
            Log.w(
                "StreamFeedVM",
                "Hand raise on cooldown: ${((HAND_COOLDOWN_MS - elapsed) / 1000).toInt()}s remaining"
            )
            return
        }
        // The timestamp is stored before the emit and even when chatSocket is null, so the
        // cooldown starts whether or not an event went out.
        handRaisedAt = now
        chatSocket?.emit("raise-hand", roomSocketPayload().put("message", "Möchte mitsprechen"))
        Log.d("StreamFeedVM", "Hand raised in room: ${currentChatRoomId}")
    }

    fun requestCamera() {
        // Unlike raiseHand there is no cooldown here; with no socket the call only logs.
        chatSocket?.emit("request-cam", roomSocketPayload())
        Log.d("StreamFeedVM", "Camera requested in room: ${currentChatRoomId}")
    }

    fun requestVoiceOnly() {
        chatSocket?.emit("request-voice", roomSocketPayload())
        Log.d("StreamFeedVM", "Voice-only requested")
    }

    fun reconnectChatSocket(roomId: String) {
        // The call returns without reconnecting when the socket is connected, or when roomId is
        // blank or differs from the current room, compared ignoring case. Only a dropped socket
        // for the room already in use is switched again.
        if (chatSocket?.connected() == true) return
        if (roomId.isBlank() || !roomId.equals(currentChatRoomId, ignoreCase = true)) return
        Log.d("StreamFeedVM", "Reconnect chat socket for $roomId")
        viewModelScope.launch {
            switchChatRoom(roomId, true)
        }
    }

    fun reportClip(clipId: String, reason: String, onDone: (Boolean) -> Unit) {
        // A reason that trims to nothing becomes other, which is sent both as the note and to
        // moderationCaseTypeForReason.
        val safeReason = reason.trim().ifBlank { "other" }
        // A blank id is rejected before any coroutine starts, so onDone runs right away on the
        // caller's thread.
        if (clipId.isBlank()) { onDone(false); return }
        viewModelScope.launch {
            val ok = try {
                val resp = api.createModerationReport(
                    mapOf(
                        "content_type" to "clip",
                        "case_type" to moderationCaseTypeForReason(safeReason),
                        "content_id" to clipId,
                        "note" to safeReason,
                        "client_platform" to "android",
                    )
                )
                // Any HTTP status outside 2xx gives false, the same as a thrown exception.
                resp.isSuccessful
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Clip report failed: ${e.message}")
                false
            }
            onDone(ok)
        }
    }

    fun reportOrbitPost(postId: Int, reason: String, onDone: (Boolean) -> Unit) {
        val safeReason = reason.trim().ifBlank { "other" }
        // Ids of zero or below are refused; a valid id is sent as a string in content_id, the same
        // field clip ids use.
        if (postId <= 0) { onDone(false); return }
        viewModelScope.launch {
            val ok = try {
                val resp = api.createModerationReport(
                    mapOf(
                        "content_type" to "post",
                        "case_type" to moderationCaseTypeForReason(safeReason),
                        "content_id" to postId.toString(),
                        "note" to safeReason,
                        "client_platform" to "android",
                    )
                )
                resp.isSuccessful
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Post report failed: ${e.message}")
                false
            }
            onDone(ok)
        }
    }

    fun repostClip(clipId: String, onResult: (Boolean) -> Unit) {
        if (clipId.isBlank()) { onResult(false); return }
        // An id that postIdFromFeedId can map is reposted as a post; otherwise the raw id is
        // reposted as a clip.
        val target: RepostTarget = clipId.postIdFromFeedId()
            ?.let { RepostTarget.Post(it) }
            ?: RepostTarget.Clip(clipId)
        toggleRepost(target, onResult)
    }

    fun reportMetric(config: VideoPlayerConfig, mediaSessionId: Long) {
        // The engine name is lowercased with Locale.ROOT so a device locale such as Turkish cannot
        // change letters like I. byMediasoup is true only for VideoEngine.LIVEKIT_NATIVE.
        val metric = VideoSessionMetric(
            roomUsername = config.roomUsername,
            engine = config.engine.name.lowercase(Locale.ROOT),
            mediaSessionId = mediaSessionId,
            platform = "android",
            clientVersion = "29.05",
            byMediasoup = config.engine == VideoEngine.LIVEKIT_NATIVE,
        )
        // Sent without a callback; a failed post is dropped.
        viewModelScope.launch {
            try {
                api.postVideoMetric(metric)
            } catch (e: Exception) {
                // Metriken sind optional; Fehler werden ignoriert
            }
        }
    }

    fun saveClip(clipId: String, onResult: (Boolean) -> Unit) {
        if (clipId.isBlank()) { onResult(false); return }
        viewModelScope.launch {
            val ok = try {
                val resp = api.saveClip(clipId)
                // The result is true only for a 2xx response whose body has saved set to true; a
                // null body counts as false.
                if (resp.isSuccessful) resp.body()?.saved == true else false
            } catch (e: Exception) {
                false
            }
            onResult(ok)
        }
    }

}
