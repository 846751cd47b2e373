package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.RecentlyEndedStreams
import de.quaririx.app.ui.screens.ageverification.AusweisBus
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONException

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val signaling: MediasoupSignaling,
    private val api: StreamApiService,
    private val streamRepository: StreamRepository
) : ViewModel() {

    private val _hostShopItems = MutableStateFlow<List<UserShopItem>>(emptyList())

    private val _uiState = MutableStateFlow(WatchUiState())

    private val _isFollowing = MutableStateFlow(false)

    private val _followedUsers = MutableStateFlow<Set<String>>(emptySet())

    fun loadFollowState(hostUsername: String) {
        val trimmedHost = hostUsername.trim()
        if (trimmedHost.isBlank()) return
        val normHost = normalizeWatchUsername(trimmedHost)
        viewModelScope.launch {
            try {
                val resp = api.checkFollowState(trimmedHost)
                if (resp.isSuccessful) {
                    // A missing or non-boolean "following" field counts as not following.
                    val following = resp.body()?.get("following") as? Boolean ?: false
                    _isFollowing.value = following
                    // The set is keyed by the normalized name, while the request uses the trimmed
                    // name.
                    _followedUsers.value = if (following) _followedUsers.value + normHost
                                           else _followedUsers.value - normHost
                }
            } catch (_: Exception) {
                // An error clears only the flag; the followed set keeps its old entry.
                _isFollowing.value = false
            }
        }
    }

    fun loadHostShop(hostUsername: String) {
        viewModelScope.launch {
            try {
                val resp = api.getUserShop(hostUsername)
                // Failed requests keep the previous items.
                if (resp.isSuccessful) _hostShopItems.value = resp.body()?.items ?: emptyList()
            } catch (_: Exception) { }
        }
    }

    /**
     * Never fails on a bad response or request error; both yield the WebView fallback config built
     * with the same token.
     */
    suspend fun loadRoomConfig(roomId: String): VideoPlayerConfig {
        _uiState.value = _uiState.value.copy(isLoading = true)
        val token = tokenStore.getStreamJwt()
        val config = try {
            val resp = api.getRoomConfig(roomId)
            if (resp.isSuccessful && resp.body() != null) {
                VideoPlayerConfig.fromRoomConfig(resp.body()!!, token)
            } else {
                // Only a 403 body goes to AusweisBus before the fallback.
                if (resp.code() == 403) AusweisBus.pruefeFehler(resp.errorBody()?.string())
                Log.w("WatchViewModel", "room-config failed HTTP ${resp.code()} → WebView fallback")
                VideoPlayerConfig.webViewFallback(roomId, token)
            }
        } catch (e: Exception) {
            Log.e("WatchViewModel", "room-config error: ${e.message} → WebView fallback")
            VideoPlayerConfig.webViewFallback(roomId, token)
        }
        _uiState.value = _uiState.value.copy(isLoading = false, config = config)
        return config
    }

    /** Followed-Set für einen bestimmten Username aktualisieren. */
    fun loadUserFollowState(username: String) {
        val hostUsername = username.trim()
        if (hostUsername.isBlank()) return
        val normHost = normalizeWatchUsername(hostUsername)
        viewModelScope.launch {
            try {
                val resp = api.checkFollowState(hostUsername)
                if (resp.isSuccessful) {
                    val following = resp.body()?.get("following") as? Boolean ?: false
                    _followedUsers.value = if (following) _followedUsers.value + normHost
                                           else _followedUsers.value - normHost
                }
            } catch (_: Exception) { /* still */ }
        }
    }

    fun lowerHand() {
        signaling.emitLowerHand()
    }

    /**
     * Always records the room as ended, even when a local successor is found and the network is
     * never asked.
     */
    suspend fun markStreamEndedAndResolveNext(roomId: String): String? {
        val endedId = roomId.trim()
        val liveRooms = streamRepository.liveFeedStreams.value
        RecentlyEndedStreams.markEnded(endedId)

        // Erst aus der bereits lokal bekannten LIVE-Liste weiterschalten.
        val nextLocal = chooseNextLiveAfterEnded(endedId, liveRooms)

        // Verstecke bekannte Enden direkt aus dem Feed.
        val localRemaining = visibleWatchRooms(liveRooms)
        // The feed is only rewritten when filtering dropped rooms, so an unchanged list is not
        // pushed again.
        if (localRemaining.size != liveRooms.size) streamRepository.updateLiveFeedStreams(localRemaining)
        // A blank or null local pick counts as no successor and falls through to the network
        // lookup.
        if (!nextLocal.isNullOrBlank()) return nextLocal

        // Sonst einen frischen Live-Check machen.
        val freshLiveRooms = buildList {
            streamRepository.getSocialRooms().getOrNull()?.let { social ->
                addAll(social.allRooms)
                addAll(social.friends)
                addAll(social.following)
            }
            // Plain rooms are fetched only when the social lookup failed or returned no rooms at
            // all.
            if (isEmpty()) addAll(streamRepository.getRooms().getOrNull().orEmpty())
        }
        val remaining = visibleWatchRooms(freshLiveRooms)
        // An empty fresh result never replaces the feed, so a failed refresh leaves the old list
        // in place.
        if (remaining.isNotEmpty()) streamRepository.updateLiveFeedStreams(remaining)
        // Returns null when no live room remains.
        return chooseNextLiveAfterEnded(endedId, remaining)
    }

    /**
     * Sendet `guest_cam_started` mit der Identität der Gast-Kamera über das Signaling.
     */
    @Throws(JSONException::class)
    fun notifyGuestCamStarted(identity: String) {
        signaling.emitGuestCamStarted(identity)
    }

    fun notifyGuestCamEnded() {
        signaling.emitGuestCamEnded()
    }

    public override fun onCleared() {
        super.onCleared()
        signaling.disconnect()
    }
}
