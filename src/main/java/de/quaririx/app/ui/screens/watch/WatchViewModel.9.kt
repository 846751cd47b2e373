package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.wellemachen.WelleMachenLader
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val signaling: MediasoupSignaling,
    private val api: StreamApiService
) : ViewModel() {

    private val _followedUsers   = MutableStateFlow<Set<String>>(emptySet())
    private val _isFollowing     = MutableStateFlow(false)
    private val _streamCommunity  = MutableStateFlow<Community?>(null)
    private val _showFollowPrompt = MutableStateFlow(false)
    private var _hatCommunityPromptGesehen = false
    private var communityWatchtimeJob: Job? = null

    fun startCommunityWatchtimePrompt() {
        // Once the prompt has been seen, the timer never restarts. While a timer is active,
        // repeated calls do nothing.
        if ((communityWatchtimeJob?.isActive == true) || _hatCommunityPromptGesehen) return
        communityWatchtimeJob = viewModelScope.launch {
            delay(3 * 60_000L)
            // Checked again after the wait because the prompt may have been shown by another path
            // in the meantime.
            if (!_hatCommunityPromptGesehen && !_showFollowPrompt.value) {
                triggerFollowCommunityPrompt()
            }
        }
    }

    fun toggleFollow(hostUsername: String) {
        val hostKey = hostUsername.trim()
        if (hostKey.isBlank()) return
        // The raw trimmed name goes to the API; the set stores the normalized key.
        val followKey = normalizeWatchUsername(hostKey)
        viewModelScope.launch {
            try {
                // Read once so the request direction and the state flip use the same value.
                val currentlyFollowing = _isFollowing.value
                val resp = if (currentlyFollowing) api.unfollowUser(hostKey)
                           else api.followUser(hostKey)
                // On a failed response or an exception, the follow state stays unchanged.
                if (resp.isSuccessful) {
                    _isFollowing.value = !currentlyFollowing
                    _followedUsers.value = if (!currentlyFollowing)
                        _followedUsers.value + followKey
                    else
                        _followedUsers.value - followKey
                    if (!currentlyFollowing) {
                        // Only a new follow emits an event; unfollowing does not.
                        signaling.emitFollowEvent(getMyUsername(), hostKey, hostKey)
                    }
                }
            } catch (e: Exception) { /* Fehler werden ignoriert */ }
        }
    }

    // ── Community Auto-Follow Prompt ────────────────────────────────────────

    fun triggerFollowCommunityPrompt() {
        val community = _streamCommunity.value ?: return
        // A null isMember or canJoin still allows the prompt; only explicit values block it.
        if (community.isMember == true || community.canJoin == false) return
        _hatCommunityPromptGesehen = true
        _showFollowPrompt.value = true

        // Automatisch nach 8 Sekunden ausblenden
        viewModelScope.launch {
            delay(8_000)
            _showFollowPrompt.value = false
        }
    }

    // ── Poll ────────────────────────────────────────

    fun votePoll(optionIndex: Int) {
        signaling.votePoll(optionIndex)
    }

    // ── Welle machen ────────────────────────────────────────────────────────

    suspend fun welleLaden(hostUsername: String): WelleMachenStart =
        WelleMachenLader.laden(api, hostUsername)

    fun welleTipp(raum: String, antwort: (Any?) -> Unit) =
        signaling.welleTipp(raum, antwort)

}
