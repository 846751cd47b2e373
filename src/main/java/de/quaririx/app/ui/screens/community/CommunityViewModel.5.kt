package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())
    private val _isHost = MutableStateFlow(false)
    private val _communityCamActive = MutableStateFlow(false)
    private val _communityCamStatus = MutableStateFlow("")
    private val _tableConnectionState = MutableStateFlow(CommunityTableConnectionState.DISCONNECTED)
    private val _communityGuestCamTracks = MutableStateFlow<Map<String, VideoTrack>>(emptyMap())
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private var kameraWunsch = false
    private var kameraSitzung = 0
    private var verbindeSitzung = 0
    private var inCommunityTable = false
    private var communityTableViewerWanted = false
    private var communityCamConnecting = false
    private var communityCamTokenRequestInFlight = false
    private var communityCamIdentity: String? = null
    private var lastReconnectCamStatus: String? = null
    private var communityCamRoomJob: Job? = null
    private var communityCamReconnectJob: Job? = null
    private var communityCamRoom: Room? = null
    private var desiredCommunityCamHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null
    private var lastDirectHostSlot: Int? = null

    private fun preferredCommunity(communities: List<Community>): Community? {
        val selected = _state.value.selectedCommunity ?: return null
        // A selection no longer in the list is dropped and null is returned.
        return selected.takeIf { communities.any { it.id == selected.id } }
    }

    private fun loadPosts(communityId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            repository.getPosts(communityId)
                .onSuccess { posts ->
                    _state.update { it.copy(isLoading = false, posts = posts) }
                }
                .onFailure {
                    // On failure the old posts are cleared rather than kept.
                    _state.update { it.copy(isLoading = false, posts = emptyList()) }
                }
        }
    }

    private suspend fun reloadMessages(communityId: Int) {
        // On failure the current messages stay as they are.
        repository.getMessages(communityId).onSuccess { messages ->
            _state.update { it.copy(messages = messages) }
        }
    }

    private fun mergeHubCommunities(base: List<Community>, hubCommunity: Community?): List<Community> {
        val target = hubCommunity ?: return base
        val existing = base.firstOrNull { it.id == target.id }
        val mergedHub = if (existing != null) {
            // Channels, accent colour and banner from the existing entry win when present; type,
            // creator and notify setting always come from the hub.
            existing.copy(
                channels = existing.channels.ifEmpty { target.channels },
                communityType = target.communityType,
                creatorUserId = target.creatorUserId,
                streamNotifyEnabled = target.streamNotifyEnabled,
                universeAccentColor = existing.universeAccentColor ?: target.universeAccentColor,
                universeBannerUrl = existing.universeBannerUrl ?: target.universeBannerUrl,
            )
        } else {
            target
        }
        // The merged hub entry replaces any entry with the same id and is always placed last.
        return base.filterNot { it.id == target.id } + mergedHub
    }

    private fun normalizeChatUrl(value: String): String {
        val trimmed = value.trim()
        if (trimmed.isBlank()) return ""
        return when {
            trimmed.startsWith("http://", ignoreCase = true) -> trimmed
            trimmed.startsWith("https://", ignoreCase = true) -> trimmed
            else -> "https://$trimmed"
        }
    }

    /**
     * Yields null for null or blank input, so "  Foo " becomes "foo".
     */
    private fun normalizedCommunityCamKey(value: String?): String? =
        value?.trim()?.takeIf { it.isNotBlank() }?.lowercase()

    private fun observeCommunityCamRoom(
        room: Room,
        livekitIdentity: String,
        userCommunityCamKey: String
    ) {
        // The previous collector is cancelled so events from an older room cannot change the track
        // map.
        communityCamRoomJob?.cancel()
        communityCamRoomJob = viewModelScope.launch(Dispatchers.Main) {
            room.events.collect { event ->
                when (event) {
                    is RoomEvent.TrackSubscribed -> {
                        // Events from any participant other than the given identity are ignored.
                        if (event.participant.identity?.value != livekitIdentity) return@collect
                        val videoTrack = event.track as? VideoTrack ?: return@collect
                        _communityGuestCamTracks.value = _communityGuestCamTracks.value.toMutableMap().apply {
                            put(userCommunityCamKey, videoTrack)
                        }
                    }
                    is RoomEvent.TrackUnsubscribed -> {
                        if (event.participant.identity?.value != livekitIdentity) return@collect
                        // Besides our own key, every alias of a participant publishing the same
                        // track is removed: the lowercased identity and the lowercased part after
                        // its first underscore, so "Room_Xy" drops "room_xy" and "xy".
                        val keysToRemove = buildSet {
                            add(userCommunityCamKey)
                            communityCamRoom?.remoteParticipants?.values?.forEach { participant ->
                                val hasTrack = participant.videoTrackPublications.any { (_, track) ->
                                    (track as? VideoTrack) === event.track
                                }
                                if (hasTrack) {
                                    participant.identity?.value?.takeIf { normalizedCommunityCamKey(it) != null }?.let {
                                        add(normalizedCommunityCamKey(it)!!)
                                    }
                                    participant.identity?.value?.substringAfter("_", "")
                                        ?.takeIf { it.isNotBlank() }
                                        ?.let { add(it.lowercase()) }
                                }
                            }
                        }
                        _communityGuestCamTracks.value = _communityGuestCamTracks.value.toMutableMap().apply {
                            keysToRemove.forEach { remove(it) }
                        }
                        // The stopped notice is shown only once no guest cam is left.
                        if (_communityGuestCamTracks.value.isEmpty()) {
                            _communityCamStatus.value = AppTexte.s(R.string.cvm_guest_cam_stopped) ?: ""
                        }
                    }
                    is RoomEvent.Disconnected -> {
                        // A disconnect clears every guest track at once, whatever the participant.
                        _communityGuestCamTracks.value = emptyMap()
                        _communityCamStatus.value = AppTexte.s(R.string.cvm_guest_cam_ended) ?: ""
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun onTableSocketConnectError(message: String?) {
        if (!inCommunityTable) return
        _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        setReconnectCamStatus(
            message?.takeIf { it.isNotBlank() }?.let {
                AppTexte.s(R.string.commvm_table_reconnecting_reason, it)
            } ?: AppTexte.s(R.string.commvm_table_reconnecting)
        )
    }

    private fun onTableSocketConnected() {
        // A connect while not at the table only resets the state to disconnected.
        if (!inCommunityTable) {
            _tableConnectionState.value = CommunityTableConnectionState.DISCONNECTED
            return
        }
        scheduleCommunityTableRejoin("connect", 200L)
    }

    private fun onTableSocketDisconnected() {
        if (!inCommunityTable) return
        _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        setReconnectCamStatus(AppTexte.s(R.string.commvm_table_conn_lost))
    }

    private fun onTableSocketReconnected() {
        if (!inCommunityTable) return
        scheduleCommunityTableRejoin("reconnect", 150L)
    }

    private fun rejoinCommunityTable(source: String) {
        if (!inCommunityTable) return
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            // While the socket is down this only starts connecting and marks the table as
            // reconnecting; the joins below wait for a later rejoin.
            if (!socket.connected()) {
                socket.connect()
                _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
                return
            }

            emitCommunityTableJoin(true)

            // The slot to rejoin is taken from the desired slot first, then the slot we hold now,
            // then the last direct slot.
            val rejoinSlot = desiredCommunityCamHostSlot ?: currentOwnHostSlot() ?: lastDirectHostSlot
            // The host slot is reclaimed only while the camera is wanted and we were host, had a
            // direct slot or still hold a cam room.
            if (kameraWunsch && rejoinSlot != null && (_isHost.value || lastDirectHostSlot != null || communityCamRoom != null)) {
                emitJoinHostSlot(rejoinSlot)
            }

            lastRequestedHostSlot?.let { slot ->
                emitRequestHostSlot(slot)
            }

            announceActiveCommunityCam(true)
            if (communityTableViewerWanted) {
                startCommunityTableViewer(_currentCommunityId.value)
            }
            desiredCommunityCamHostSlot?.let { slot ->
                if (communityCamRoom == null) {
                    scheduleCommunityCamReconnect(slot)
                }
            }
            refreshTableRestreamStatus()
            _tableConnectionState.value = CommunityTableConnectionState.CONNECTED
            // The status is replaced only if it still shows the last reconnect notice, so a newer
            // message set meanwhile is kept.
            if (_communityCamStatus.value == lastReconnectCamStatus) {
                _communityCamStatus.value = if (_communityCamActive.value) {
                    AppTexte.s(R.string.commvm_table_reconnected_cam)
                } else {
                    AppTexte.s(R.string.commvm_table_reconnected)
                }
            }
        } catch (_: Exception) {
            // Any failure keeps the table reconnecting and retries with the same source after 1.5
            // s.
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
            scheduleCommunityTableRejoin(source, 1500L)
        }
    }

    private fun removeCommunityGuestCam(username: String?) {
        if (username.isNullOrBlank()) return
        // Removing our own name while the local track is live puts it back under all our aliases
        // instead of dropping it.
        if (username.equals(communityGuestNameFromIdentity(communityCamIdentity), ignoreCase = true)) {
            val ownTrack = currentLocalCommunityCamTrack()
            if (ownTrack != null) {
                // Our own cam stays listed under all of our aliases while the local track is live
                val ownKeys = communityCamAliases(communityCamIdentity) + communityCamAliases(username)
                _communityGuestCamTracks.update { tracks ->
                    tracks.toMutableMap().apply {
                        ownKeys.forEach { put(it, ownTrack) }
                    }
                }
                return
            }
        }
        _communityGuestCamTracks.update { tracks ->
            tracks.filterNot { communityCamKeyMatchesUser(it.key, username) }
        }
    }

    private fun scheduleCommunityCamReconnect(hostSlot: Int?) {
        // A null slot schedules nothing, and any other slot is clamped to 0..1, so 5 becomes 1 and
        // -2 becomes 0.
        val fallbackSlot = hostSlot?.coerceIn(0, 1) ?: return
        if (!inCommunityTable) return
        // Only one pending cam reconnect is kept, so repeated calls restart the 1.6 s wait.
        communityCamReconnectJob?.cancel()
        communityCamReconnectJob = viewModelScope.launch {
            delay(1600)
            if (!inCommunityTable) return@launch
            val targetSlot = desiredCommunityCamHostSlot
            // After the 1.6 s wait the reconnect goes ahead only if this slot is still the desired
            // one, no cam room exists and no token request is pending; otherwise a newer request
            // or a finished connect wins.
            if (targetSlot != fallbackSlot || communityCamRoom != null || communityCamTokenRequestInFlight) return@launch
            // A connect still running for the same session blocks the retry, while one from an
            // older session does not.
            if (communityCamConnecting && verbindeSitzung == kameraSitzung) return@launch
            startOwnCommunityTableCameraIntern(fallbackSlot)
        }
    }

}
