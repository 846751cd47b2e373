package de.quaririx.app.ui.screens.community

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val streamApi: StreamApiService
) : ViewModel() {

    private var communityCamReconnectJob: Job? = null
    private var desiredCommunityCamHostSlot: Int? = null
    private var kameraWunsch: Boolean = false
    private var lastRequestedHostSlot: Int? = null

    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state.asStateFlow()

    private val _handRaised = MutableStateFlow(false)
    private val _communityCamActive = MutableStateFlow(false)
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _currentChannelId = MutableStateFlow<String?>(null)
    private val _tableGiftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())
    private val _memberInsights = MutableStateFlow<List<CommunityMemberInsight>>(emptyList())
    private val _memberSegments = MutableStateFlow<Map<String, Int>>(emptyMap())
    private val _modLog = MutableStateFlow<List<CommunityModLogEntry>>(emptyList())
    private val _moderationError = MutableStateFlow<String?>(null)
    private val _moderationHinweis = MutableStateFlow<String?>(null)

    fun loadModerationData(communityId: Int) {
        viewModelScope.launch {
            // The mod log is only requested after this call returns; an insights failure does not
            // skip it.
            repository.getCommunityMemberInsights(communityId)
                .onSuccess { response ->
                    _memberInsights.value = response.members
                    _memberSegments.value = response.segments
                }
                .onFailure { e -> _moderationError.value = e.message }
            // The mod log is optional; failures are only logged.
            repository.getCommunityModLog(communityId)
                .onSuccess { _modLog.value = it }
                .onFailure { e -> Log.i("CommunityViewModel", "Mod-Log nicht sichtbar: ${e.message}") }
        }
    }

    fun loadTableGiftCatalog() {
        // The catalog is fetched only while it is empty, so an empty or failed response leaves it
        // empty and the next call fetches again.
        if (_tableGiftCatalog.value.isNotEmpty()) return
        viewModelScope.launch {
            try {
                val response = streamApi.getGiftCatalog()
                if (response.isSuccessful) {
                    _tableGiftCatalog.value = response.body()?.gifts ?: emptyList()
                }
            } catch (_: Exception) {}
        }
    }

    fun lowerHand() {
        if (!tableActionAllowed("lower-hand")) return
        // Camera teardown happens only when the community cam is not active; with an active cam,
        // lowering the hand keeps the session and slot state.
        if (!_communityCamActive.value) {
            kameraSitzungBeenden()
            lastRequestedHostSlot = null
            desiredCommunityCamHostSlot = null
            communityCamReconnectJob?.cancel()
        }
        _handRaised.value = false
        // The hand state is already cleared before the emit, so a failed emit is swallowed without
        // restoring it; communityId is left out when none is set.
        try { val p = JSONObject(); _currentCommunityId.value?.let { p.put("communityId", it) }; SocketManager.getInstance(socketAuthToken()).emit("community-table:lower-hand", p) } catch (_: Exception) {}
    }

    fun markHostLiveStarting() {
        if (!tableActionAllowed("host-live-starting", 1200L)) return
        try { val p = JSONObject(); _currentCommunityId.value?.let { p.put("communityId", it) }; _currentChannelId.value?.let { p.put("channelId", it) }; SocketManager.getInstance(socketAuthToken()).emit("community-table:host-live-starting", p) } catch (_: Exception) {}
    }

    fun moderateManagedComment(commentId: Int, action: String) {
        val itemId = _state.value.selectedManagedFeedItem?.feedItemId?.takeIf { it > 0L } ?: return
        viewModelScope.launch {
            repository.moderateCommunityFeedComment(itemId, commentId, action)
                .onSuccess { loadManagedComments(itemId) }
                .onFailure { e ->
                    _state.update { it.copy(error = e.message ?: AppTexte.s(R.string.commvm_comment_review_failed)) }
                }
        }
    }

    fun moderationHinweisGelesen() { _moderationHinweis.value = null }

    override fun onCleared() {
        super.onCleared()
        leaveCommunityTable()
        stopPolling()
        leaveVoiceChannel()
        stopCommunityGuestCamera()
    }

    fun promoteToHost(targetUsername: String, hostSlot: Int?) {
        // The gate key holds the lowercased username and the slot (-1 for none), so promoting
        // "Anna" to slot 0 and "anna" to slot 0 share a key, while other slots or users do not.
        if (!tableActionAllowed("promote:${targetUsername.lowercase(Locale.ROOT)}:${hostSlot ?: -1}")) return
        try {
            val p = JSONObject()
            p.put("targetUsername", targetUsername)
            _currentCommunityId.value?.let { p.put("communityId", it) }
            // The slot is clamped to 0..1, so 5 is sent as 1 and -3 as 0; a null slot is left out
            // of the payload.
            if (hostSlot != null) p.put("hostSlot", hostSlot.coerceIn(0, 1))
            SocketManager.getInstance(socketAuthToken()).emit("community-table:promote", p)
        } catch (_: Exception) {}
    }

    fun pruefeModerationsrecht(communityId: Int) { viewModelScope.launch { repository.pruefeModerationsrecht(communityId) } }

    fun raiseHand() {
        if (!tableActionAllowed("raise-hand")) return
        // Only raiseHand sets this flag; lowerHand leaves it unchanged.
        kameraWunsch = true
        _handRaised.value = true
        try { val p = JSONObject(); _currentCommunityId.value?.let { p.put("communityId", it) }; SocketManager.getInstance(socketAuthToken()).emit("community-table:raise-hand", p) } catch (_: Exception) {}
    }

    fun reactToCommunityFeedItem(item: CommunityFeedItem) {
        val itemId = item.feedItemId.takeIf { it > 0L } ?: return
        viewModelScope.launch {
            repository.reactToCommunityFeedItem(itemId).onSuccess {
                _state.value.selectedCommunity?.let { community ->
                    loadCommunityFeed(community.id)
                    // The selected community is read again here, so progression loads for the
                    // current selection and is skipped if none is selected.
                    _state.value.selectedCommunity?.let { loadCommunityProgression(it.id) }
                }
            }
        }
    }
}
