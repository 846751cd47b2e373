package de.quaririx.app.ui.screens.community

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.Community
import de.quaririx.app.domain.repository.CommunityRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val imageCompressor: ImageCompressor,
    private val api: de.quaririx.app.data.remote.api.FeedbackApi,
    private val feedbackCollector: de.quaririx.app.data.remote.feedback.ClientFeedbackCollector,
    private val productionControl: de.quaririx.app.domain.repository.ProductionControlRepository
) : ViewModel() {
    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state.asStateFlow()

    private var streamJob: Job? = null

    /**
     * Walks up the parent chain from every message and collects the ids of own posted messages
     * that have a server id (above 0). With C replying to B replying to A, and only A being mine,
     * A is reached from A, B and C, and the set keeps it once.
     */
    private fun visibleOwnedMessageIds(messageById: Map<Int, CommunityMessageReaction>): MutableSet<Int> {
        val visible = mutableSetOf<Int>()
        messageById.values.forEach { message ->
            var current: CommunityMessageReaction? = message
            var safety = 0
            // The walk is capped at 32 steps, so parent links that form a cycle still end.
            while (current != null && safety < 32) {
                if (current.minePosted && current.id > 0) visible.add(current.id)
                val parentId = current.parentMessageId ?: break
                // A parent missing from the map makes current null and ends this chain.
                current = messageById[parentId]
                safety += 1
            }
        }
        return visible
    }

    private fun bufferLocalMyMessage(message: CommunityMessageReaction) {
        if (!message.minePosted || message.id <= 0 || !message.isDeleted) return
        val reactions = _state.value.reactions
        // Removes any entry with the same id or the same localId before appending, so the message
        // replaces its earlier copy instead of appearing twice.
        val nextMessages = reactions.messages
            .filterNot { it.id == message.id || (message.localId != null && it.localId == message.localId) }
            .plus(message)
            .let { current ->
                current.filter { local ->
                    (local.id > 0) || (local.localId != null && local.localId !in confirmedMyMessages.values)
                }.map { local ->
                    if (local.id > 0 || local.localId == null) local else local
                }.filter { local ->
                    local.id > 0 || current.none { confirmed -> confirmed.id > 0 && confirmed.localId == local.localId }
                }
            }
        confirmedMyMessages[message.id] = message

        _state.update {
            // Only the newest 80 entries are kept; with 85 messages the oldest 5 are dropped.
            it.copy(reactions = reactions.copy(messages = nextMessages.takeLast(80)))
        }
    }

    private fun loadCommunityFeed(communityId: Int) {
        feedJob = viewModelScope.launch {
            // Read before the loading reset so social posts stay visible during the load and after
            // a failure.
            val preservedSocial = _state.value.socialFeed
            setFeedLoading(
                null,
                de.quaririx.app.data.model.CommunityFeedState(socialPosts = preservedSocial)
            )
            val loadedFeed = repository.getCommunityFeed(communityId)
            loadedFeed.onSuccess { feed ->
                setFeedLoading(null, feed)
            }.onFailure { e ->
                val message = "Community-Feed konnte nicht geladen werden."
                Log.w("CommunityViewModel", "Feed laden fehlgeschlagen", e)
                setFeedLoading(message, de.quaririx.app.data.model.CommunityFeedState(socialPosts = preservedSocial))
                sendError("CommunityFeed: $message")
            }
            // Runs whether the community feed loaded or failed.
            loadWaveCommunityFeed()
            if (shouldRunSocialFeedAutoSync(_state.value)) {
                syncSocialFeed(silent = true)
            }
        }
    }

    fun resetWaveFeedInteractions() {
        _state.update { current ->
            current.copy(
                selectedCommunity = null,
                feedLoading = false,
                feedError = null,
                feed = de.quaririx.app.data.model.CommunityFeedState(),
                messagesLoading = false,
                messagesError = null,
                messages = emptyList(),
                messagesBackfilling = false,
                canSendMessages = false,
                pinnedMessage = null,
                safePinnedMessageId = null,
                communityStatus = null,
                clanComposerName = "",
                reportingCommunityId = null,
                clanHelpReportOpen = false,
                feedComposerTitle = "",
                feedComposerBody = "",
                feedComposerVisibility = "public",
                managedPostTitle = "",
                managedPostBody = "",
                managedPostStatus = "approved",
                managedPostVisibility = "public",
                managedPostStartsAt = "",
                managedPostExpiresAt = "",
                managedPostPriceCredits = "",
                pollComposerQuestion = "",
                pollComposerOptions = listOf("", ""),
                pollComposerMultiSelect = false,
                pollComposerAllowAddOptions = false,
                relationTimeline = emptyList(),
                relationTimelineLoading = false,
                relationTimelineSending = false,
                relationTimelinePinnedPostId = null,
                relationTimelineSelectedPostId = null,
                relationTimelineError = null,
                relationTimelineCounterparty = null,
                relationTimelineRelationship = null,
                wallPosts = emptyList(),
                wallMyPosts = emptyList(),
                wallTotalPosts = 0,
                wallLoading = false,
                wallSending = false,
                wallError = null,
                peerProfile = null,
                peerProfileLoading = false,
                peerProfileError = null
            )
        }
        // Cancels a running feed load so it does not write its result back after the reset.
        feedJob?.cancel()
        // Applied again after cancel so the feed ends empty and not loading, even if the cancelled
        // load changed state in between.
        _state.update {
            it.copy(feedLoading = false, feed = de.quaririx.app.data.model.CommunityFeedState())
        }
        subscribeToCommunityStream(null)
    }

    fun setWaveClanCommunity(clanId: Int?) {
        // Ids of 0 or below count as no clan.
        val safeClanId = clanId?.takeIf { it > 0 }
        val current = _state.value
        // Returns without reloading when the clan community is already loaded for this id without
        // error. With a null id and nothing loaded this also returns, since there is nothing to
        // clear.
        if (
            current.waveClanCommunity?.clanId == safeClanId &&
            current.waveClanCommunity?.community?.id == safeClanId &&
            current.waveClanCommunityError == null
        ) {
            return
        }
        _state.update {
            it.copy(
                waveClanCommunityClanId = safeClanId,
                waveClanCommunityLoading = safeClanId != null,
                waveClanCommunityError = null,
                waveClanCommunity = if (safeClanId == null) null else it.waveClanCommunity.takeIf { cachedValue -> cachedValue?.clanId == safeClanId }
            )
        }
        if (safeClanId != null) {
            refreshWaveClanCommunity(safeClanId)
        }
    }

    fun refreshWaveClanCommunity(clanId: Int?) {
        // Null or non-positive ids are ignored without touching state.
        val safeClanId = clanId?.takeIf { it > 0 } ?: return
        _state.update {
            it.copy(
                waveClanCommunityClanId = safeClanId,
                waveClanCommunityLoading = true,
                waveClanCommunityError = null
            )
        }
        viewModelScope.launch {
            repository.getWaveClanCommunity(safeClanId, autoCreate = true)
                .onSuccess { wave ->
                    val previousResolvedId = _state.value.selectedCommunity?.id
                    _state.update {
                        it.copy(
                            waveClanCommunity = wave,
                            waveClanCommunityClanId = safeClanId,
                            waveClanCommunityLoading = false,
                            waveClanCommunityError = null,
                            feedComposerVisibility = it.feedComposerVisibility.ifBlank { "public" },
                            relationTimelineCounterparty = null,
                            relationTimelineRelationship = null,
                            relationTimelinePinnedPostId = null,
                            relationTimelineSelectedPostId = null,
                            relationTimelineError = null,
                            wallLoading = true,
                            wallMyPosts = if (previousResolvedId == wave.community.id) it.wallMyPosts else emptyList()
                        )
                    }
                    // Loads all wall posts, then the user's own (up to 50), one after the other.
                    // wallLoading is cleared only after the second request, whatever its outcome.
                    viewModelScope.launch {
                        repository.getWall(wave.community.id)
                            .onSuccess { payload ->
                                _state.update {
                                    it.copy(
                                        wallPosts = payload.posts,
                                        wallTotalPosts = payload.total,
                                        wallError = null
                                    )
                                }
                            }
                            .onFailure { e ->
                                _state.update {
                                    it.copy(wallError = e.message ?: "Wall konnte nicht geladen werden.")
                                }
                            }
                        repository.getWall(wave.community.id, mine = true, limit = 50)
                            .onSuccess { payload ->
                                _state.update {
                                    it.copy(
                                        wallMyPosts = payload.posts,
                                        wallLoading = false
                                    )
                                }
                            }
                            .onFailure { e ->
                                _state.update {
                                    // A failure here replaces any error from the first request.
                                    it.copy(
                                        wallLoading = false,
                                        wallError = e.message ?: "Wand-Entwürfe konnten nicht geladen werden.",
                                        wallMyPosts = emptyList()
                                    )
                                }
                            }
                    }
                }
                .onFailure { e ->
                    _state.update {
                        // On failure, selection falls back to the first community that is not
                        // wave-native, and feed, messages, reactions and wall are cleared. The
                        // cached wave community is kept only if it belongs to this clan.
                        it.copy(
                            selectedCommunity = previousNativeCommunity(it),
                            waveClanCommunity = it.waveClanCommunity?.takeIf { cached -> cached.clanId == safeClanId },
                            waveClanCommunityClanId = safeClanId,
                            waveClanCommunityLoading = false,
                            waveClanCommunityError = e.message ?: "Clan-Community konnte nicht geladen werden.",
                            feedLoading = false,
                            messagesLoading = false,
                            messagesError = e.message,
                            feedError = e.message,
                            reactions = de.quaririx.app.data.model.CommunityReactionsState(),
                            feed = de.quaririx.app.data.model.CommunityFeedState(),
                            messages = emptyList(),
                            relationTimeline = emptyList(),
                            relationTimelineCounterparty = null,
                            relationTimelineRelationship = null,
                            wallLoading = false,
                            wallPosts = emptyList(),
                            wallMyPosts = emptyList(),
                            wallTotalPosts = 0,
                            wallError = null
                        )
                    }
                }
        }
    }

    /**
     * Null when the list is empty or every community is wave-native.
     */
    private fun previousNativeCommunity(current: CommunityUiState): Community? =
        current.communities.firstOrNull { !it.isWaveNative }

    fun voteCommunityPoll(pollId: Long, optionId: Long) {
        // Non-positive poll or option ids are ignored.
        if (pollId <= 0L || optionId <= 0L) return
        viewModelScope.launch {
            repository.voteCommunityPoll(pollId, listOf(optionId)).onSuccess {
                // Reloads the feed of whichever community is selected when the vote returns, not
                // when it was cast.
                _state.value.selectedCommunity?.id?.let { loadCommunityFeed(it) }
            }.onFailure { e ->
                Log.w("CommunityViewModel", "Abstimmen fehlgeschlagen: ${e.message}")
            }
        }
    }

    // ── Voice room ──────────────────────────────────────────────

    private var voiceRoom: io.livekit.android.room.Room? = null

    fun toggleVoiceMic() {
        // The flag flips first so the UI reacts at once. Without a room or local participant only
        // the flag changes.
        val muted = !_state.value.voiceMicMuted
        _state.update { it.copy(voiceMicMuted = muted) }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val room = voiceRoom ?: return@launch
                val localParticipant = room.localParticipant ?: return@launch
                // The microphone is enabled exactly when not muted.
                localParticipant.setMicrophoneEnabled(!muted)
            } catch (e: Exception) {
                // Failures while switching the microphone are ignored.
            }
        }
    }

    fun updateClanComposerName(value: String) {
        _state.update { it.copy(clanComposerName = value.take(80)) }
    }

    fun updateFeedComposerTitle(value: String) {
        _state.update { it.copy(feedComposerTitle = value.take(120)) }
    }

    fun updateFeedComposerBody(value: String) {
        _state.update { it.copy(feedComposerBody = value.take(2000)) }
    }

    fun updateFeedComposerVisibility(value: String) {
        // Unknown values fall back to "public".
        val safeValue = when (value) {
            "members", "premium" -> value
            else -> "public"
        }
        _state.update { it.copy(feedComposerVisibility = safeValue) }
    }

    fun updateManagedPostTitle(value: String) {
        _state.update { it.copy(managedPostTitle = value.take(180)) }
    }

    fun updateManagedPostBody(value: String) {
        _state.update { it.copy(managedPostBody = value.take(12_000)) }
    }

    fun updateManagedPostStatus(value: String) {
        // Unknown statuses fall back to "approved".
        val safeValue = when (value) {
            "draft", "scheduled", "hidden", "archived", "deleted", "approved" -> value
            else -> "approved"
        }
        _state.update { it.copy(managedPostStatus = safeValue) }
    }

    fun updateManagedPostVisibility(value: String) {
        // Unknown visibilities fall back to "public".
        val safeValue = when (value) {
            "public", "members", "premium", "paid_unlock", "age_restricted", "mods_only" -> value
            else -> "public"
        }
        _state.update { it.copy(managedPostVisibility = safeValue) }
    }

    fun updateManagedPostStartsAt(value: String) {
        _state.update { it.copy(managedPostStartsAt = value.take(32)) }
    }

    fun updateManagedPostExpiresAt(value: String) {
        _state.update { it.copy(managedPostExpiresAt = value.take(32)) }
    }

    fun updateManagedPostPriceCredits(value: String) {
        // Keeps digits only, at most 7, so the largest price is 9999999. "1.250 Cr" becomes
        // "1250", and input without digits becomes an empty string.
        val clean = value.filter(Char::isDigit).take(7)
        _state.update { it.copy(managedPostPriceCredits = clean) }
    }
}
