package de.quaririx.app.ui.screens.community

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.room.Room
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val streamApi: StreamApiService,
) : ViewModel() {
    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state

    private val _isHost = MutableStateFlow(false)
    private val _handRaised = MutableStateFlow(false)
    private val _communityCanSpeak = MutableStateFlow(false)
    private val _communityCamStatus = MutableStateFlow("Kamera nicht aktiv.")
    private val _tableConnectionState = MutableStateFlow(CommunityTableConnectionState.DISCONNECTED)
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _moderationError = MutableStateFlow<String?>(null)
    private val _communityAutomod = MutableStateFlow<CommunityAutomod?>(null)
    private val _moderationHinweis = MutableStateFlow<String?>(null)
    private var communityCamRoom: Room? = null
    private var communityTableViewerRoom: Room? = null
    private var desiredCommunityCamHostSlot: Int? = null

    private var communityTableViewerWanted: Boolean = false
    private var inCommunityTable: Boolean = false
    private var kameraWunsch: Boolean = false
    private var lastDirectHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null
    private var pttPressed: Boolean = false

    fun reconnectCommunityTableIfNeeded() {
        // Nothing is reconnected unless the user is currently in a table.
        if (!inCommunityTable) return
        try {
            setupCommunityTableSocket()
            val socket = SocketManager.getInstance(socketAuthToken())
            if (!socket.connected()) socket.connect()
            // Rejoin runs after a 150 ms delay, tagged "resume", rather than immediately.
            scheduleCommunityTableRejoin("resume", 150L)
            // The viewer is restarted only if it was wanted and no viewer room exists.
            if (communityTableViewerWanted && communityTableViewerRoom == null) startCommunityTableViewer(_currentCommunityId.value)
            desiredCommunityCamHostSlot?.let { slot ->
                if (communityCamRoom == null) scheduleCommunityCamReconnect(slot)
            }
        } catch (e: Exception) {
            // Any failure while reconnecting leaves the state as RECONNECTING instead of dropping
            // to disconnected.
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        }
    }

    fun refreshTableRestreamStatus() {
        val communityId = _currentCommunityId.value ?: return
        // Only hosts query restream status; failed responses and exceptions leave the state
        // unchanged.
        if (!_isHost.value) return
        viewModelScope.launch {
            try {
                val response = streamApi.getCommunityTableRestreamStatus(communityId.toString())
                if (response.isSuccessful) applyTableRestreamResponse(response.body())
            } catch (e: Exception) {
            }
        }
    }

    fun releaseSpeak(channelId: String) {
        // The host keeps speaking after release; pttPressed is still cleared.
        if (isOwnCommunityTableHost()) {
            pttPressed = false
            _communityCanSpeak.value = true
            setCommunityGuestMic(true)
            return
        }
        pttPressed = false
        // The mic is closed before emitting, so it ends up off even if the socket call throws.
        setCommunityGuestMic(false)
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            val payload = JSONObject().apply {
                put("channelId", channelId)
                _currentCommunityId.value?.let { put("communityId", it) }
            }
            socket.emit("ptt:release", payload)
        } catch (e: Exception) {
        }
    }

    fun requestHostSlot(slot: Int) {
        // Slots are clamped to 0..1, so 5 becomes 1 and -3 becomes 0; the action key below uses
        // the clamped slot.
        val safeSlot = slot.coerceIn(0, 1)
        // A refused request only updates the status text and emits nothing, leaving the camera
        // wish and raised hand unchanged.
        if (!tableActionAllowed("request-host:$safeSlot")) {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_host_request_running)
            return
        }
        kameraWunsch = true
        lastRequestedHostSlot = safeSlot
        // A fresh request clears any remembered direct slot, so only the requested slot is
        // tracked.
        lastDirectHostSlot = null
        _handRaised.value = true
        try {
            emitRequestHostSlot(safeSlot)
        } catch (e: Exception) {
        }
    }

    fun requestSpeak(channelId: String) {
        // The table's own host never sends PTT events; its mic stays open and speaking stays
        // allowed.
        if (isOwnCommunityTableHost()) {
            pttPressed = false
            _communityCanSpeak.value = true
            setCommunityGuestMic(true)
            return
        }
        pttPressed = true
        // The mic opens on press only if speaking was already granted; otherwise the request is
        // just sent.
        if (_communityCanSpeak.value) setCommunityGuestMic(true)
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            val payload = JSONObject().apply {
                put("channelId", channelId)
                _currentCommunityId.value?.let { put("communityId", it) }
            }
            socket.emit("ptt:request", payload)
        } catch (e: Exception) {
        }
    }

    fun rsvpCommunityEvent(eventId: Long, status: String) {
        // Non-positive event ids are ignored without a request.
        if (eventId <= 0L) return
        viewModelScope.launch {
            val result = repository.rsvpCommunityEvent(eventId, status)
            if (result.isSuccess) {
                // On success the feed of the selected community is reloaded, if one is selected.
                _state.value.selectedCommunity?.let { loadCommunityFeed(it.id) }
            }
            result.exceptionOrNull()?.let { Log.w("CommunityViewModel", "RSVP fehlgeschlagen: ${it.message}") }
        }
    }

    fun runManagedPostAction(action: String) {
        val item = _state.value.selectedManagedFeedItem ?: return
        // Items without a positive id cannot be acted on.
        val feedItemId = item.feedItemId.takeIf { it > 0L } ?: return
        viewModelScope.launch {
            _state.update { it.copy(managedActionBusy = true, managedActionError = null) }
            val result: Result<CommunityFeedItem> = when (action) {
                "pin" -> repository.pinCommunityFeedItem(feedItemId)
                "hide" -> repository.hideCommunityFeedItem(feedItemId)
                "restore" -> repository.restoreCommunityFeedItem(feedItemId)
                "archive" -> repository.archiveCommunityFeedItem(feedItemId)
                // Deleting returns no item, so the current selection stands in for it
                "delete" -> repository.deleteCommunityFeedItem(feedItemId).map {
                    _state.value.selectedManagedFeedItem ?: CommunityFeedItem()
                }
                else -> Result.failure(IllegalArgumentException(AppTexte.s(R.string.commvm_unknown_action)))
            }
            if (result.isSuccess) {
                _state.update { it.copy(managedActionBusy = false) }
                // The current managed tab is reloaded so the list reflects the change.
                loadManagedCommunityPosts(_state.value.managedFeedTab)
            }
            // Busy is cleared on both success and failure; only failure sets an error, using a
            // fallback text if the message is null.
            result.exceptionOrNull()?.let { exception ->
                _state.update {
                    it.copy(
                        managedActionBusy = false,
                        managedActionError = exception.message ?: AppTexte.s(R.string.commvm_action_failed),
                    )
                }
            }
        }
    }

    fun saveCommunityAutomod(communityId: Int, automod: CommunityAutomod) {
        viewModelScope.launch {
            val result = repository.updateCommunityAutomod(communityId, automod)
            if (result.isSuccess) {
                _communityAutomod.value = result.getOrNull()
                _moderationHinweis.value = AppTexte.s(R.string.commvm_automod_saved)
            }
            // On failure the stored automod settings and hint stay as they were.
            result.exceptionOrNull()?.let { _moderationError.value = it.message }
        }
    }
}
