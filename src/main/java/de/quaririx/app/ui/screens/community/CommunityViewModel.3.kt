package de.quaririx.app.ui.screens.community

import android.util.Log
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.CommunityProgressionHighlights
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val tokenStore: TokenStore,
) : ViewModel() {
    private val _state = MutableStateFlow(CommunityUiState())
    private val _isHost = MutableStateFlow(false)
    private val _currentChannelId = MutableStateFlow<String?>(null)
    private var kameraTokenJob: Job? = null
    private var kameraStartJob: Job? = null
    private var communityCamStartedKey: String? = null
    private var inCommunityTable = false
    private var communityCamHostMicOpen = false
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private var kameraSitzung = 0
    private var kameraWunsch = false
    private var communityCamIdentity: String? = null

    private fun emitCommunityGuestCamStartedOnce(room: String, identity: String) {
        val key = "$room:$identity"
        // The key is set before emitting, so a failed emit is not retried for the same room and
        // identity.
        if (communityCamStartedKey == key) return
        communityCamStartedKey = key
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            val body = JSONObject().apply {
                _currentCommunityId.value?.let { put("communityId", it) }
                put("channelId", _currentChannelId.value ?: "")
                put("room", room)
                put("identity", identity)
            }
            socket.emit("community-table:guest-cam-started", body)
        } catch (e: Exception) {
            // Best effort: a failed emit is ignored.
        }
    }

    private fun emitCommunityTableJoin(isIdleHost: Boolean = false) {
        val socket = SocketManager.getInstance(socketAuthToken())
        if (!socket.connected()) socket.connect()
        // The socket is connected even when no payload can be built, in which case nothing is
        // sent.
        val base = communityTablePayload(isIdleHost) ?: return
        socket.emit("community-table:join", base)
    }

    private fun emitJoinHostSlot(slot: Int) {
        val body = JSONObject().apply {
            _currentCommunityId.value?.let { put("communityId", it) }
            // Clamped to 0 or 1, so 5 becomes 1 and -2 becomes 0.
            put("hostSlot", slot.coerceIn(0, 1))
        }
        SocketManager.getInstance(socketAuthToken()).emit("community-table:join-host", body)
    }

    private fun emitRequestHostSlot(slot: Int) {
        val body = JSONObject().apply {
            _currentCommunityId.value?.let { put("communityId", it) }
            put("hostSlot", slot.coerceIn(0, 1))
        }
        SocketManager.getInstance(socketAuthToken()).emit("community-table:request-host", body)
    }

    private fun extensionForMime(mimeType: String, fallback: String): String =
        MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType.lowercase(Locale.US))
            ?.takeIf { it.isNotBlank() }
            ?: fallback

    /**
     * A payload without a usable communityId is treated as belonging to this table. One that names
     * a community matches only when a current community is set, and a non-integer id reads as -1.
     */
    private fun gehoertZuDiesemTable(payload: JSONObject?): Boolean {
        if (payload == null || !payload.has("communityId") || payload.isNull("communityId")) {
            return true
        }
        val communityId = payload.optInt("communityId", -1)
        return _currentCommunityId.value?.let { communityId == it } ?: false
    }

    private fun handleCommunityCamGrant(payload: JSONObject?) {
        val lk = payload?.optJSONObject("livekit") ?: return
        val token = lk.optString("token").takeIf { it.isNotBlank() } ?: return
        val wsUrl = lk.optString("url").takeIf { it.isNotBlank() } ?: "wss://media.example/livekit"
        val room = lk.optString("room").takeIf { it.isNotBlank() } ?: return
        if (!inCommunityTable) return
        if (!kameraWunsch) {
            Log.i("CommunityVM", "cam-granted ignoriert: keine eigene Aktion (646)")
            return
        }
        if (!gehoertZuDiesemTable(payload)) {
            Log.i("CommunityVM", "cam-granted fuer anderen Table ignoriert")
            return
        }
        // Rooms prefixed "community_table_" are never started as a guest camera, even when every
        // earlier check passed.
        if (room.startsWith("community_table_")) return
        val identity = lk.optString("identity").takeIf { it.isNotBlank() }
            ?: "guest_cam_${tokenStore.getUsername() ?: "user"}"
        val isCommunityProgram = lk.optBoolean("communityProgram", false) ||
            payload.optBoolean("communityProgram", false)
        // A grant starts the camera only if it carries at least one marker: a communityProgram
        // flag, a hostRoom or programRoom, or a guest_cam_/host_ identity.
        if (!isCommunityProgram &&
            lk.optString("hostRoom").isBlank() &&
            lk.optString("programRoom").isBlank() &&
            !identity.startsWith("guest_cam_") &&
            !identity.startsWith("host_")
        ) {
            return
        }
        // The current session number goes along so a later kameraSitzungBeenden can mark this
        // start as stale.
        startCommunityGuestCamera(kameraSitzung, token, wsUrl, room, identity, false)
    }

    private fun isGeneralChannel(channel: Channel): Boolean =
        channel.name.trim() == "allgemein"

    private fun isOwnCommunityTableHost(): Boolean =
        communityCamHostMicOpen ||
            _isHost.value ||
            currentOwnHostSlot() != null ||
            communityCamIdentity?.startsWith("host_", ignoreCase = true) == true

    /**
     * A start is valid only while its session number is current, the camera is still wanted and
     * the user is still at the table.
     */
    private fun kameraGueltig(sitzung: Int): Boolean =
        sitzung == kameraSitzung && kameraWunsch && inCommunityTable

    private fun kameraSitzungBeenden() {
        synchronized(this) {
            kameraWunsch = false
            // Bumping the counter makes every start still running with the old number fail
            // kameraGueltig, even if its job ignores the cancel.
            kameraSitzung += 1
            kameraTokenJob?.cancel()
            kameraStartJob?.cancel()
        }
    }

    private fun loadCommunityFeed(communityId: Int) {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoadingFeed = true,
                    feedLocked = false,
                )
            }
            repository.getCommunityFeed(communityId, "all", 20).fold(
                onSuccess = { page ->
                    _state.update {
                        it.copy(
                            isLoadingFeed = false,
                            feedItems = page.items,
                            feedLocked = page.locked,
                        )
                    }
                },
                onFailure = {
                    _state.update {
                        // On failure old items are dropped rather than kept on screen.
                        it.copy(isLoadingFeed = false, feedItems = emptyList(), feedLocked = false)
                    }
                },
            )
        }
    }

    private fun loadCommunityProgression(communityId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingProgression = true) }
            repository.getCommunityProgression(communityId).fold(
                onSuccess = { response ->
                    _state.update {
                        it.copy(
                            isLoadingProgression = false,
                            viewerProgression = response.viewerProfile,
                            progressionHighlights = response.highlights,
                        )
                    }
                },
                onFailure = {
                    _state.update {
                        // On failure progression falls back to empty defaults.
                        it.copy(
                            isLoadingProgression = false,
                            viewerProgression = null,
                            progressionHighlights = CommunityProgressionHighlights(),
                        )
                    }
                },
            )
        }
    }

}
