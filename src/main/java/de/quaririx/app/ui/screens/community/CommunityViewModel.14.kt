package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository
) : ViewModel() {
    private val _state = MutableStateFlow(CommunityUiState())
    val state = _state.asStateFlow()
    /**
     * Shared by all four moderation loaders, so it holds the message of whichever failed last; a
     * later success never clears it.
     */
    private val _moderationError = MutableStateFlow<String?>(null)
    private val _communityAutomod = MutableStateFlow(CommunityAutomod())
    private val _communityReports = MutableStateFlow<List<CommunityReport>>(emptyList())
    private val _reportsStatus = MutableStateFlow("open")
    private val _joinRequests = MutableStateFlow<List<CommunityJoinRequestItem>>(emptyList())
    private val _communityEvents = MutableStateFlow<List<CommunityEvent>>(emptyList())

    fun loadCommunityAutomod(communityId: Int) {
        viewModelScope.launch {
            repository.getCommunityAutomod(communityId)
                .onSuccess { _communityAutomod.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun loadCommunityEvents(communityId: Int, includePast: Boolean) {
        viewModelScope.launch {
            repository.getCommunityEvents(communityId, includePast)
                .onSuccess { _communityEvents.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun loadCommunityReports(communityId: Int, status: String) {
        viewModelScope.launch {
            // Set before the request, so it names the requested status even when loading fails and
            // the list still holds the old reports.
            _reportsStatus.value = status
            repository.getCommunityReports(communityId, status)
                .onSuccess { _communityReports.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun loadJoinRequests(communityId: Int) {
        viewModelScope.launch {
            repository.getCommunityJoinRequests(communityId)
                .onSuccess { _joinRequests.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun loadManagedCommunityPosts(tab: String) {
        // Without a selected community nothing happens, not even the tab switch.
        val communityId = _state.value.selectedCommunity?.id ?: return
        viewModelScope.launch {
            // The tab is stored and any old error cleared before the request, so the screen shows
            // the new tab as loading.
            _state.update { it.copy(manageTab = tab, feedLoading = true, feedError = null) }
            repository.getCommunityFeedManage(communityId, tab, 80)
                .onSuccess { feed ->
                    // The editor is filled from the first item of the feed, if there is one.
                    val first = feed.items.firstOrNull()
                    // On an empty feed the editor is null and the fields fall back to "",
                    // "public", "approved" and "0".
                    _state.update { previous ->
                        previous.copy(
                            feedItems = feed.items,
                            manageEditor = first,
                            manageComments = emptyList(),
                            feedLoading = false,
                            manageTitle = first?.title.orEmpty(),
                            manageBody = first?.effectiveBody.orEmpty(),
                            manageVisibility = first?.visibility ?: "public",
                            manageStatus = first?.status ?: "approved",
                            manageStartsAt = first?.startsAt.orEmpty(),
                            manageExpiresAt = first?.expiresAt.orEmpty(),
                            managePriceCredits = (first?.effectivePriceCredits ?: 0).toString(),
                            isNew = false
                        )
                    }
                    // Comments were emptied just above, so the previous item's comments don't
                    // show; they are fetched only for a positive id.
                    first?.feedItemId?.takeIf { it > 0L }?.let { loadManagedComments(it) }
                }
                .onFailure { e ->
                    _state.update {
                        // Falls back to the localized text when the exception has no message.
                        it.copy(
                            feedError = e.message ?: AppTexte.s(R.string.commvm_posts_load_failed),
                            feedItems = emptyList(),
                            manageEditor = null,
                            manageComments = emptyList(),
                            feedLoading = false
                        )
                    }
                }
        }
    }

}
