package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository
) : ViewModel() {
    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state
    private val _communityCamActive = MutableStateFlow(false)
    val communityCamActive: StateFlow<Boolean> = _communityCamActive

    private val _communityCanSpeak = MutableStateFlow(false)
    val communityCanSpeak: StateFlow<Boolean> = _communityCanSpeak

    private val _communityCamStatus = MutableStateFlow("")
    val communityCamStatus: StateFlow<String> = _communityCamStatus
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _moderationError = MutableStateFlow<String?>(null)
    private val _communityAutomod = MutableStateFlow(CommunityAutomod())
    val communityAutomod: StateFlow<CommunityAutomod> = _communityAutomod
    private val _communityEvents = MutableStateFlow<List<CommunityEvent>>(emptyList())
    val communityEvents: StateFlow<List<CommunityEvent>> = _communityEvents
    private val _moderationHinweis = MutableStateFlow<String?>(null)

    fun createCommunityEvent(
        communityId: Int,
        name: String,
        description: String?,
        startDate: String?,
        onDone: () -> Unit
    ) {
        viewModelScope.launch {
            repository.createCommunityEvent(communityId, name, description, startDate)
                .onSuccess {
                    // onDone runs only on success, so on failure the caller stays open while the
                    // error is set.
                    _moderationHinweis.value = AppTexte.s(R.string.commvm_event_created)
                    loadCommunityEvents(communityId)
                    loadCommunityFeed(communityId)
                    onDone()
                }
                .onFailure { error -> _moderationError.value = error.message }
        }
    }

    fun createCommunityFeedPost() {
        // Snapshot taken before launching, so the request uses the composer values from the moment
        // of the call even if the user edits them meanwhile.
        val currentState = _state.value
        val communityId = currentState.selectedCommunity?.id ?: return
        val body = currentState.feedComposerBody.trim()
        val title = currentState.feedComposerTitle.trim()
        // A post needs a non-blank title or body; either one alone is enough, and both blank sends
        // nothing.
        if (body.isBlank() && title.isBlank()) return

        viewModelScope.launch {
            _state.update {
                it.copy(
                    isFeedComposerSaving = true,
                    feedComposerError = null
                )
            }
            repository.createCommunityFeedItem(
                communityId = communityId,
                title = title,
                body = body,
                visibility = currentState.feedComposerVisibility
            )
                .onSuccess { item ->
                    _state.update { state ->
                        state.copy(
                            communityFeedItems = state.communityFeedItems + listOf(item),
                            feedComposerTitle = "",
                            feedComposerBody = "",
                            isFeedComposerSaving = false
                        )
                    }
                    // Progression is reloaded only after a successful post.
                    loadCommunityProgression(communityId)
                }
                .onFailure { error ->
                    _state.update {
                        // The saving flag is cleared on both outcomes so the composer never stays
                        // locked; the stored string is used when the error has no message.
                        it.copy(
                            isFeedComposerSaving = false,
                            feedComposerError = error.message ?: AppTexte.s(R.string.commvm_post_create_failed)
                        )
                    }
                }
        }
    }

    fun createCommunityPoll(
        communityId: Int,
        question: String,
        options: List<String>,
        multipleChoice: Boolean,
        hideResultsUntilEnd: Boolean,
        onDone: () -> Unit
    ) {
        viewModelScope.launch {
            repository.createCommunityPoll(communityId, question, options, multipleChoice, hideResultsUntilEnd)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.commvm_poll_started)
                    loadCommunityFeed(communityId)
                    onDone()
                }
                .onFailure { error -> _moderationError.value = error.message }
        }
    }

    fun deleteMessage(msg: ChannelMessage) {
        viewModelScope.launch {
            repository.deleteMessage(msg).onSuccess {
                // The message leaves the local list only after the repository succeeds; on failure
                // the list is left unchanged and no error is shown.
                _state.update { s -> s.copy(messages = s.messages.filter { it.id != msg.id }) }
            }
        }
    }

    fun demoteHost(targetUsername: String) {
        // Lowercasing with Locale.ROOT gives one key per user regardless of letter case or device
        // locale, while the payload below still sends the name as typed.
        val normalizedTarget = targetUsername.lowercase(Locale.ROOT)
        if (!tableActionAllowed("demote:$normalizedTarget")) return
        try {
            val payload = JSONObject().put("targetUsername", targetUsername)
            // communityId is sent only when a community is current; otherwise the payload carries
            // just the target name.
            _currentCommunityId.value?.let { payload.put("communityId", it) }
            SocketManager.getInstance(socketAuthToken()).emit("community-table:demote", payload)
        } catch (e: Exception) {
            // Emit failures are ignored.
        }
    }

    fun denyJoinRequest(communityId: Int, requestId: Long, reason: String?) {
        viewModelScope.launch {
            repository.denyCommunityJoinRequest(communityId, requestId, reason)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.commvm_request_declined)
                    loadJoinRequests(communityId)
                }
                .onFailure { error -> _moderationError.value = error.message }
        }
    }

}
