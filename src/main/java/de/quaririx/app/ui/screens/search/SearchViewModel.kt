/*
 * Runs a debounced search over users and rooms, and lets the screen send social actions on the
 * user results. Each query change replaces one shared job, which waits, loads all rooms and
 * filters them locally, then asks for user suggestions and falls back to a public user search. The
 * UI reads results only through one state flow, and a successful social action also updates the
 * matching users there.
 */
package de.quaririx.app.ui.screens.search

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.SocialActionRequest
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    private val _state = MutableStateFlow(SearchState())
    val state: StateFlow<SearchState> = _state.asStateFlow()
    /**
     * Holds the running search, so a newer query can cancel the older one.
     */
    private var searchJob: Job? = null

    /**
     * Queries shorter than two characters clear the results at once. For example, "a" empties both
     * lists, while "ab" starts a search after 300 ms.
     */
    fun onQuery(q: String) {
        _state.update { it.copy(query = q) }
        if (q.length < 2) {
            searchJob?.cancel()
            _state.update { it.copy(users = emptyList(), rooms = emptyList(), isSearching = false) }
            return
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Typing again within this wait cancels the job, so only the query that sits unchanged
            // for 300 ms reaches the API.
            delay(300)
            _state.update { it.copy(isSearching = true) }
            try {
                val roomsResp = api.getRooms()
                val suggestionUsers = runCatching {
                    val usersResp = api.getSocialSuggestions(q, "search")
                    if (!usersResp.isSuccessful) error("suggestions ${usersResp.code()}")
                    usersResp.body()?.users ?: emptyList()
                }
                // Fall back to the public user search when suggestions fail
                val searchedUsers = if (suggestionUsers.isFailure) {
                    runCatching {
                        val usersResp = api.searchUsersPublic(q)
                        if (usersResp.isSuccessful) usersResp.body()?.users ?: emptyList() else emptyList()
                    }
                } else {
                    suggestionUsers
                }
                // runCatching also swallows cancellation, so this check stops a superseded job
                // before it writes its results.
                ensureActive()
                val rooms = if (roomsResp.isSuccessful) {
                    val all = roomsResp.body() ?: emptyList()
                    // Rooms match on title or display name, ignoring case. A null title falls
                    // through to the display name check.
                    all.filter {
                        it.title?.contains(q, ignoreCase = true) == true ||
                            it.effectiveDisplayName.contains(q, ignoreCase = true)
                    }
                } else emptyList()
                _state.update { it.copy(users = searchedUsers.getOrNull().orEmpty(), rooms = rooms, isSearching = false) }
            } catch (e: Exception) {
                Log.e("Search", "Error searching", e)
                // The previous results stay visible, and only the busy flag is cleared.
                _state.update { it.copy(isSearching = false) }
            }
        }
    }

    fun socialAction(user: PublicUserProfile, action: String) {
        viewModelScope.launch {
            try {
                val targetAction = action
                val request = SocialActionRequest(
                    targetAction,
                    user.id.takeIf { it > 0 },
                    user.username,
                    user.username,
                )
                val response = api.socialAction(request)
                val body = response.body()
                if (response.isSuccessful && body?.ok == true) {
                    _state.update { current ->
                        current.copy(users = current.users.map { candidate ->
                                if ((user.id > 0 && candidate.id == user.id) || candidate.username == user.username) {
                                    candidate.copy(isFollowing = body.isFollowing)
                                } else candidate
                            })
                    }
                }
            } catch (e: Exception) {
                // A failure is only logged, and the list keeps its former follow state.
                Log.w("Search", "Social action failed: ${e.message}")
            }
        }
    }
}
