package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte.s
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state.asStateFlow()
    private var pollingJob: Job? = null
    private var communityTableViewerJob: Job? = null
    private var communityCamReconnectJob: Job? = null
    private var communityTableViewerReconnectJob: Job? = null
    private var communityTableViewerRoom: Room? = null
    private val _communityCamActive = MutableStateFlow(false)
    private val _communityCanSpeak = MutableStateFlow(false)
    private val _communityCamStatus = MutableStateFlow<String?>(null)
    private val _communityGuestCamTracks = MutableStateFlow<Map<String, VideoTrack>>(emptyMap())
    private val _tableGiftStatus = MutableStateFlow<String?>(null)
    private val _communityGiftOverlay = MutableStateFlow<CommunityGiftOverlay?>(null)
    private var desiredCommunityCamHostSlot: Int? = null
    private var pttPressed = false
    private val tableActionCooldowns = mutableMapOf<String, Long>()
    private val _moderationError = MutableStateFlow<String?>(null)
    private val _moderationHinweis = MutableStateFlow<String?>(null)

    private fun startPolling(channelId: Int) {
        // Forum channels are not polled for messages.
        val selectedChannel = _state.value.selectedChannel
        // The forum check applies only when channelId is the selected channel.
        if (selectedChannel != null && selectedChannel.id == channelId && selectedChannel.type == "forum") return

        pollingJob = viewModelScope.launch {
            // The first fetch comes only after the first 3 s delay. A failed fetch keeps the old
            // messages, and the loop goes on until the job is cancelled.
            while (true) {
                delay(3_000)
                repository.getMessages(channelId)
                    .onSuccess { messages ->
                        _state.update { it.copy(messages = messages) }
                    }
            }
        }
    }

    private fun stopCommunityGuestCamera() {
        // Clearing the wanted slot and cancelling the reconnect job first keeps a pending
        // reconnect from bringing the camera back after shutdown.
        desiredCommunityCamHostSlot = null
        communityCamReconnectJob?.cancel()
        _communityCamStatus.value = null
        viewModelScope.launch {
            shutdownCommunityGuestCamera(true)
        }
    }

    private fun stopCommunityTableViewer() {
        // The room is taken and the field cleared before disconnecting, so nothing else reaches
        // the room while it closes. Errors from disconnect are swallowed.
        val room = communityTableViewerRoom
        communityTableViewerRoom = null
        communityTableViewerReconnectJob?.cancel()
        communityTableViewerJob?.cancel()
        communityTableViewerJob = null
        _communityGuestCamTracks.value = emptyMap()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { room?.disconnect() }
        }
    }

    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun syncCommunityMicForRole() {
        // The table host can always speak. Others are muted unless push-to-talk is held, and then
        // keep their current speak flag.
        if (isOwnCommunityTableHost()) {
            _communityCanSpeak.value = true
            setCommunityGuestMic(true)
        } else if (!pttPressed) {
            _communityCanSpeak.value = false
            setCommunityGuestMic(false)
        } else {
            setCommunityGuestMic(_communityCanSpeak.value)
        }
        if (_communityCamActive.value) _communityCamStatus.value = communityCamActiveStatus(true)
    }

    /**
     * Allows one run per key per window. With the default 850 ms, a run at 1000 blocks calls at
     * 1500 and allows one at 1850. A key never seen counts as 0, so its first call passes. Refused
     * calls leave the stored time alone, so the window counts from the last allowed run.
     */
    private fun tableActionAllowed(actionKey: String, cooldownMs: Long = 850): Boolean {
        val now = System.currentTimeMillis()
        // The lock covers the read and the write together, so two callers cannot both pass within
        // one window.
        synchronized(tableActionCooldowns) {
            val lastRun = tableActionCooldowns[actionKey] ?: 0L
            if (now - lastRun >= cooldownMs) {
                tableActionCooldowns[actionKey] = now
                return true
            }
        }
        return false
    }

    /**
     * The vararg signature takes whatever arguments the socket passes, and the handling runs in
     * viewModelScope.
     */
    private fun tableSocketConnectErrorListener(vararg args: Any?) {
        viewModelScope.launch { handleTableSocketConnectError(args) }
    }

    private fun tableSocketConnectListener(vararg ignored: Any?) {
        viewModelScope.launch { handleTableSocketConnect() }
    }

    private fun tableSocketDisconnectListener(vararg ignored: Any?) {
        viewModelScope.launch { handleTableSocketDisconnect() }
    }

    private fun tableSocketReconnectAttemptListener(vararg ignored: Any?) {
        viewModelScope.launch { handleTableSocketReconnectAttempt() }
    }

    private fun tableSocketReconnectListener(vararg ignored: Any?) {
        viewModelScope.launch { handleTableSocketReconnect() }
    }

    /**
     * The first matching rule wins, so the order of the checks matters. A blank or null message
     * gives the fallback. Text matching no rule is returned as it is.
     */
    private fun Throwable.toCommunityError(
        fallback: String = s(R.string.commvm_load_failed)
    ): String {
        val raw = message.orEmpty()
        return when {
            raw.isBlank() -> fallback
            raw.contains("Expected BEGIN_ARRAY", ignoreCase = true) -> s(R.string.commvm_data_unreadable)
            raw.contains("IllegalStateException", ignoreCase = true) -> s(R.string.commvm_data_unreadable)
            raw.contains("401") -> s(R.string.commvm_session_expired)
            raw.contains("403") -> s(R.string.commvm_not_member)
            else -> raw
        }
    }

    fun approveJoinRequest(communityId: Int, requestId: Long) {
        viewModelScope.launch {
            repository.approveCommunityJoinRequest(communityId, requestId)
                .onSuccess {
                    _moderationHinweis.value = s(R.string.commvm_request_accepted)
                    // The list is reloaded so the accepted request drops out of it.
                    loadJoinRequests(communityId)
                }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun beginManagedPostCreate() {
        _state.update {
            // A null editingPostId opens the editor for a new post, not an edit.
            it.copy(
                editingPostId = null,
                postAttachments = emptyList(),
                postTitle = "",
                postBody = "",
                postVisibility = "public",
                postStatus = "draft",
                postForumChannelId = "",
                postTags = "",
                postPrice = "0",
                showPostEditor = true
            )
        }
    }

    fun clearError() {
        _state.update {
            it.copy(error = null)
        }
    }

    fun clearModerationError() {
        _moderationError.value = null
    }

    fun clearCommunityGiftOverlay(timestamp: Long?) {
        val current = _communityGiftOverlay.value
        // A null timestamp clears any overlay. Otherwise only the matching overlay is cleared, so
        // a late dismiss for an old gift leaves a newer one showing.
        if (timestamp != null && current?.timestamp != timestamp) return
        _communityGiftOverlay.value = null
    }

    fun clearTableGiftStatus() {
        _tableGiftStatus.value = null
    }

    fun createCommunityClan() {
        val current = _state.value
        val communityId = current.selectedCommunity?.id ?: return
        val name = current.clanComposerName.trim()
        // A name that is empty after trimming is ignored and sets no error.
        if (name.isBlank()) return
        viewModelScope.launch {
            _state.update { it.copy(isCreatingClan = true, error = null) }
            repository.createCommunityClan(communityId, name)
                .onSuccess {
                    _state.update {
                        it.copy(
                            isCreatingClan = false,
                            clanComposerName = ""
                        )
                    }
                    loadCommunityProgression(communityId)
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(
                            isCreatingClan = false,
                            error = error.message ?: s(R.string.commvm_clan_create_failed)
                        )
                    }
                }
        }
    }
}
