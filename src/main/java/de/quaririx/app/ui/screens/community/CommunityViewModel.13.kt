package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.room.Room
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val tokenStore: TokenStore,
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state

    // Lokaler Tisch-Zustand:
    // - _guestList: Zuschauer (Tisch-Member)
    // - _hostList: Gastgeber des Tischs (Host-Plätze lokal bekannt)
    private val _guestList = MutableStateFlow<List<GuestInfo>>(emptyList())
    private val _hostList = MutableStateFlow<List<GuestInfo>>(emptyList())
    private val _isHost = MutableStateFlow(false)
    private val _handRaised = MutableStateFlow(false)
    private val _currentSpeaker = MutableStateFlow<String?>(null)
    private val _speakerQueue = MutableStateFlow<List<String>>(emptyList())
    private val _communityCanSpeak = MutableStateFlow(false)
    private val _communityCamStatus = MutableStateFlow<String?>(null)
    private val _tableConnectionState = MutableStateFlow(CommunityTableConnectionState.DISCONNECTED)
    private val _tableRestreamActive = MutableStateFlow(false)
    private val _tableRestreamLoading = MutableStateFlow(false)
    private val _tableRestreamStatus = MutableStateFlow<String?>(null)
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _currentChannelId = MutableStateFlow<String?>(null)

    private val _moderationError = MutableStateFlow<String?>(null)
    private var voiceRoom: Room? = null
    private var pttPressed: Boolean = false
    private var communityTableViewerWanted: Boolean = false
    private var communityTableViewerReconnectJob: Job? = null
    private var communityCamReconnectJob: Job? = null
    private var tableReconnectJob: Job? = null
    private var desiredCommunityCamHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null
    private var lastDirectHostSlot: Int? = null
    private var inCommunityTable: Boolean = false

    /**
     * Verlässt den Community-Tisch komplett:
     * - schließt Viewer + Host-Kamera lokal,
     * - leert Guest/Host Listen,
     * - meldet `community-table:leave` per Socket.
     */
    fun leaveCommunityTable() {
        // Guard makes repeated calls a no-op: only the first call after joining clears state and
        // emits community-table:leave.
        if (!inCommunityTable) return
        inCommunityTable = false
        // Pending reconnect jobs are cancelled before the local state is reset.
        tableReconnectJob?.cancel()
        communityTableViewerReconnectJob?.cancel()
        communityCamReconnectJob?.cancel()
        communityTableViewerWanted = false
        desiredCommunityCamHostSlot = null
        kameraSitzungBeenden()
        lastRequestedHostSlot = null
        lastDirectHostSlot = null
        _guestList.value = emptyList()
        _hostList.value = emptyList()
        _currentSpeaker.value = null
        _speakerQueue.value = emptyList()
        _isHost.value = false
        _handRaised.value = false
        _communityCanSpeak.value = false
        _tableRestreamActive.value = false
        _tableRestreamStatus.value = null
        _tableRestreamLoading.value = false
        _currentChannelId.value = null
        _currentCommunityId.value = null
        _tableConnectionState.value = CommunityTableConnectionState.DISCONNECTED
        pttPressed = false
        stopCommunityGuestCamera()
        stopCommunityTableViewer()
        // Socket failures are swallowed; local state is already cleared, so leaving always
        // completes locally even if the server is never told.
        try {
            val socketToken = socketAuthToken()
            SocketManager.getInstance(socketToken).emit("community-table:leave")
        } catch (_: Exception) {
        }
    }

    /**
     * Host-Platz verlassen:
     * - Host-Kamera/Publisher stoppen,
     * - Socket events leave-host + demote senden,
     * - lokale Host- und Guest-Liste sofort bereinigen (UI reagiert direkt).
     */
    fun leaveOwnHostSlot() {
        // Without a non-blank username nothing is changed, because the username is both the list
        // filter key and the socket target.
        val username = tokenStore.getUsername()?.takeIf { it.isNotBlank() } ?: return
        // A false result for the "leave-host" key with 1200 ms stops the whole step before any
        // local state is touched.
        if (!tableActionAllowed("leave-host", 1_200L)) return
        desiredCommunityCamHostSlot = null
        kameraSitzungBeenden()
        lastRequestedHostSlot = null
        lastDirectHostSlot = null
        communityCamReconnectJob?.cancel()
        _communityCamStatus.value = AppTexte.s(R.string.commvm_leaving_host_slot)
        // Host and guest lists are filtered only after the camera shutdown has returned inside
        // this coroutine.
        viewModelScope.launch {
            shutdownCommunityGuestCamera(true)
            _isHost.value = false
            _hostList.update { current ->
                current.filterNot { it.username == username }
            }
            _guestList.update { current ->
                current.filterNot { it.username == username }
            }
            try {
                val body = JSONObject()
                body.put("targetUsername", username)
                // communityId is added only when known; otherwise the body carries just
                // targetUsername.
                _currentCommunityId.value?.let { body.put("communityId", it) }
                // The same body object is sent for both leave-host and demote, in that order.
                SocketManager.getInstance(socketAuthToken()).emit("community-table:leave-host", body)
                SocketManager.getInstance(socketAuthToken()).emit("community-table:demote", body)
            } catch (_: Exception) {
            }
            _communityCamStatus.value = AppTexte.s(R.string.commvm_left_host_slot)
        }
    }

    /**
     * Verlässt einen Sprach-Channel komplett:
     * - Room trennen,
     * - Local-Audio stoppen,
     * - Sprach-Channel im Ui-State zurücksetzen.
     */
    fun leaveVoiceChannel() {
        // The room is captured and the field cleared synchronously, so a room assigned later is
        // never disconnected by this coroutine.
        val roomToLeave = voiceRoom
        voiceRoom = null
        viewModelScope.launch(Dispatchers.IO) {
            roomToLeave?.disconnect()
            roomToLeave?.localParticipant?.setMicrophoneEnabled(false)
        }
        // UI state is reset immediately, without waiting for the IO disconnect to finish.
        _state.update {
            it.copy(
                selectedVoiceChannel = null,
                isMicActive = false,
                isDeafened = false
            )
        }
    }

    /** Hebt einen Community-Timeout auf und lädt danach die Moderationsdaten neu. */
    fun liftCommunityTimeout(communityId: Int, userId: Int) {
        viewModelScope.launch {
            repository.liftCommunityTimeout(communityId, userId)
                .onSuccess {
                    // Moderation data is reloaded only on success; on failure the message,
                    // possibly null, goes to _moderationError.
                    loadModerationData(communityId)
                }
                .onFailure { error ->
                    _moderationError.value = error.message
                }
        }
    }

    /**
     * Lädt die Communities für den Hub:
     * - Communities + eigenes Universe zusammenführen,
     * - bevorzugte Community und deren Default-Channel wählen.
     */
    fun loadCommunities() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            // Both requests run one after the other, and either may fail on its own; a partial
            // result still fills the hub.
            val directOwnedResult = repository.getCommunities()
            val universeResult = repository.getMyUniverse()
            val directOwnedCommunities = directOwnedResult.getOrNull().orEmpty()
            val communities = mergeHubCommunities(
                directOwnedCommunities,
                universeResult.getOrNull(),
            )
            // An error is shown only when the merge is empty, and the direct result's error wins
            // over the universe error. When communities exist, error stays null from the reset
            // above.
            if (communities.isEmpty()) {
                val error = directOwnedResult.exceptionOrNull() ?: universeResult.exceptionOrNull()
                _state.update {
                    it.copy(
                        communities = emptyList(),
                        selectedCommunity = null,
                        channels = emptyList(),
                        selectedChannel = null,
                        messages = emptyList(),
                        isLoading = false,
                        error = error?.toCommunityError(),
                        posts = emptyList(),
                        communityFeedItems = emptyList(),
                        communityFeedLocked = false,
                    )
                }
                return@launch
            }
            val matchingSelected = preferredCommunity(communities)
            // Gleiche Community wie bisher ausgewählt: Channel- und Inhaltsstand beibehalten
            val sameAsSelected = matchingSelected?.id == _state.value.selectedCommunity?.id
            val activeDefaultChannel = if (!sameAsSelected) {
                defaultChannel(matchingSelected?.channels.orEmpty())
            } else {
                _state.value.selectedChannel
            }
            _state.update { st ->
                st.copy(
                    isLoading = false,
                    communities = communities,
                    selectedCommunity = matchingSelected,
                    channels = when {
                        matchingSelected == null -> emptyList()
                        sameAsSelected -> st.channels
                        else -> matchingSelected.channels
                    },
                    selectedChannel = when {
                        // With no preferred community this is the kept channel if nothing was
                        // selected before, otherwise defaultChannel of an empty list.
                        matchingSelected == null -> activeDefaultChannel
                        sameAsSelected -> st.selectedChannel
                        else -> activeDefaultChannel
                    },
                    messages = if (matchingSelected != null && sameAsSelected) st.messages else emptyList(),
                    posts = if (matchingSelected != null && sameAsSelected) st.posts else emptyList(),
                    communityFeedItems = if (matchingSelected != null && sameAsSelected) st.communityFeedItems else emptyList(),
                    communityFeedLocked = matchingSelected != null && sameAsSelected && st.communityFeedLocked
                )
            }
            // selectCommunity runs when the community changed, or when it is unchanged but no
            // channel is selected yet.
            if (matchingSelected != null && (_state.value.selectedChannel == null || !sameAsSelected)) {
                selectCommunity(matchingSelected)
            }
        }
    }
}
