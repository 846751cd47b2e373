package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.remote.CommunityTableRestreamRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val streamApi: StreamApiService,
) : ViewModel() {

    private var communityCamReconnectJob: Job? = null
    private var desiredCommunityCamHostSlot: Int? = null

    private val _state   = MutableStateFlow(CommunityUiState())

    private val _communityCamStatus = MutableStateFlow("")

    private val _isHost                = MutableStateFlow(false)

    // Selected community/table restream admin state
    private val _tableRestreamActive   = MutableStateFlow(false)
    private val _tableRestreamLoading  = MutableStateFlow(false)
    private val _tableRestreamStatus   = MutableStateFlow("")

    private val _currentCommunityId    = MutableStateFlow<Int?>(null)

    // Community moderation state
    private val _moderationError       = MutableStateFlow<String?>(null)

    fun stopOwnCommunityTableCamera() {
        // Calls rejected by tableActionAllowed for this key return without changing any state.
        if (!tableActionAllowed("stop-own-cam", 1_200L)) return
        desiredCommunityCamHostSlot = null
        kameraSitzungBeenden()
        communityCamReconnectJob?.cancel()
        _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_stopping)
        // The stopping text shows at once, and the stopped text only after the shutdown call
        // returns.
        viewModelScope.launch {
            shutdownCommunityGuestCamera(true)
            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_stopped)
        }
    }

    fun timeoutCommunityMember(communityId: Int, userId: Int, seconds: Int) {
        viewModelScope.launch {
            // On success the moderation data is reloaded. On failure only the error message is
            // kept, and it may be null.
            repository.timeoutCommunityMember(communityId, userId, seconds)
                .onSuccess { loadModerationData(communityId) }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun toggleChannelPicker() {
        _state.update { it.copy(showChannelPicker = !it.showChannelPicker) }
    }

    fun toggleReaction(msg: ChannelMessage, emoji: String) {
        viewModelScope.launch {
            // Nothing is reloaded if the reaction fails. Otherwise the whole list for the
            // currently selected channel is fetched again.
            repository.toggleReaction(msg, emoji).onFailure { return@launch }
            val channel = _state.value.selectedChannel ?: return@launch
            repository.getMessages(channel.id)
                .onSuccess { list -> _state.update { it.copy(messages = list) } }
        }
    }

    /**
     * Starts or stops the restream of the current community's table. Only hosts may do this.
     */
    fun toggleTableRestream() {
        val cid = _currentCommunityId.value ?: run {
            _tableRestreamStatus.value = AppTexte.s(R.string.commvm_community_missing)
            return
        }
        if (!_isHost.value) {
            _tableRestreamStatus.value = AppTexte.s(R.string.commvm_only_hosts_restream)
            return
        }
        // Drops the call while a start or stop request is still in flight, so one tap cannot send
        // two requests.
        if (_tableRestreamLoading.value) return
        viewModelScope.launch {
            _tableRestreamLoading.value = true
            try {
                if (_tableRestreamActive.value) {
                    val resp = streamApi.stopCommunityTableRestream(cid.toString())
                    if (resp.isSuccessful) {
                        applyTableRestreamResponse(resp.body())
                        _tableRestreamStatus.value = AppTexte.s(R.string.commvm_restream_stopped)
                    } else {
                        _tableRestreamStatus.value = AppTexte.s(R.string.commvm_restream_stop_failed)
                    }
                } else {
                    val resp = streamApi.startCommunityTableRestream(
                        cid.toString(),
                        CommunityTableRestreamRequest(),
                    )
                    val body = resp.body()
                    // A successful HTTP response counts as started unless the body explicitly says
                    // success is false, so a missing body or a null flag is treated as success.
                    val ok = resp.isSuccessful && (body == null || body.success != false)
                    if (ok) {
                        applyTableRestreamResponse(body)
                        if (!_tableRestreamActive.value) {
                            _tableRestreamStatus.value = AppTexte.s(R.string.commvm_restream_started)
                        }
                    } else {
                        // Shows the server's error text when there is one, and the generic message
                        // otherwise.
                        _tableRestreamStatus.value = body?.error ?: AppTexte.s(R.string.commvm_restream_start_failed)
                    }
                }
            } catch (e: Exception) {
                // Exceptions become a status text instead of propagating out of the coroutine.
                _tableRestreamStatus.value = e.message ?: AppTexte.s(R.string.commvm_restream_error)
            } finally {
                // Reset in finally so that a failed or thrown request does not leave every later
                // toggle rejected.
                _tableRestreamLoading.value = false
            }
        }
    }

}
