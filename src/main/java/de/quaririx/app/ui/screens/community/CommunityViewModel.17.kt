package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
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
    private val _pinnedStream = MutableStateFlow<CommunityStreamPin?>(null)
    private val _moderationError = MutableStateFlow<String?>(null)
    private val _moderationHinweis = MutableStateFlow<String?>(null)


    fun saveCommunitySettings(communityId: Int, request: UpdateCommunityRequest) {
        viewModelScope.launch {
            repository.updateCommunity(communityId, request)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.socialagent_settings_saved)
                    loadModerationData(communityId)
                }
                .onFailure { e -> _moderationError.value = e.message }
        }
    }

    fun saveManagedPost(status: String? = null) {
        // The state is read once here, so the save sends the editor values as they were at this
        // call, and the later reload uses the tab selected at that moment.
        val current = _state.value
        val communityId = current.selectedCommunity?.id ?: return
        val title = current.managedEditorTitle.trim()
        val body = current.managedEditorBody.trim()
        // Nothing is saved when both fields are blank; one non-blank field is enough.
        if (title.isBlank() && body.isBlank()) return

        val existing = current.selectedManagedFeedItem
        // Only an existing, already stored item is updated; otherwise a new one is created.
        val itemId = existing?.feedItemId?.takeIf { !current.managedEditorIsNew && it > 0L }
        // An explicit status argument overrides the editor's status.
        val resolvedStatus = status ?: current.managedEditorStatus
        // An empty or non-numeric price field is saved as 0 credits.
        val price = current.managedEditorPriceCredits.toIntOrNull() ?: 0

        viewModelScope.launch {
            _state.update { it.copy(isSavingManagedPost = true, error = null) }
            repository.saveManagedCommunityFeedItem(
                communityId = communityId, itemId = itemId,
                title = title, body = body,
                visibility = current.managedEditorVisibility, status = resolvedStatus,
                startsAt = current.managedEditorStartsAt, expiresAt = current.managedEditorExpiresAt,
                priceCredits = price
            ).onSuccess {
                _state.update { it.copy(isSavingManagedPost = false, managedEditorIsNew = false) }
                loadManagedCommunityPosts(current.managedFeedTab)
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        isSavingManagedPost = false,
                        error = e.message ?: AppTexte.s(R.string.commvm_post_save_failed)
                    )
                }
            }
        }
    }

    fun selectChannel(channel: Channel) {
        // Messages and the pinned stream are cleared first so the previous channel's data does not
        // show while the new channel loads.
        _state.update { it.copy(activeChannel = channel, messages = emptyList()) }
        _pinnedStream.value = null
        // Polling stops before the new channel's polling starts, so the new one is not stopped
        // right after it begins.
        stopPolling()
        loadMessages(channel.id)
        startPolling(channel.id)
        viewModelScope.launch {
            repository.fetchPinnedStreams(channel.id).onSuccess { pins ->
                // Show the first pinned stream that is currently live, if any.
                _pinnedStream.value = pins.firstOrNull { it.status == "live" }
            }
        }
    }

    fun selectCommunity(community: Community) {
        stopPolling()
        viewModelScope.launch { selectCommunityDetails(community) }
        loadPosts(community.id)
        loadCommunityFeed(community.id)
        loadCommunityProgression(community.id)
    }

    fun selectCommunityTitle(title: String) {
        val current = _state.value
        val communityId = current.selectedCommunity?.id ?: return
        // A blank title or the already active titleKey sends no request.
        if (title.isBlank() || title == current.communityProgression?.titleKey) return
        viewModelScope.launch {
            repository.selectCommunityTitle(communityId, title).onSuccess { profile ->
                _state.update { it.copy(error = null, communityProgression = profile ?: it.communityProgression) }
                loadCommunityProgression(communityId)
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        error = e.message ?: AppTexte.s(R.string.commvm_title_activate_failed)
                    )
                }
            }
        }
    }


    fun selectManagedPost(item: CommunityFeedItem) {
        // A blank visibility becomes "public", a blank status "approved", and missing dates become
        // empty strings.
        _state.update {
            it.copy(
                selectedManagedFeedItem = item,
                managedEditorTitle = item.title,
                managedEditorBody = item.effectiveBody,
                managedEditorVisibility = item.visibility.ifBlank { "public" },
                managedEditorStatus = item.status.ifBlank { "approved" },
                managedEditorStartsAt = item.startsAt ?: "",
                managedEditorExpiresAt = item.expiresAt ?: "",
                managedEditorPriceCredits = item.effectivePriceCredits.toString(),
                managedEditorIsNew = false,
                selectedManagedFeedComments = emptyList()
            )
        }
        // Comments load only for stored items with a positive id; the list was cleared above so
        // earlier comments do not remain.
        item.feedItemId.takeIf { it > 0L }?.let { loadManagedComments(it) }
    }

}
