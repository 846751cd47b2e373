package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.StreamRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// This file shows part 4 of the CommunityViewModel class. This part holds the coroutine loaders
// for the current user's civilization, the live streams, the managed comments and the messages.
@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val streamRepository: StreamRepository,
    private val streamApi: StreamApiService
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())

    private val _communityStreams = MutableStateFlow<List<Room>>(emptyList())

    private suspend fun loadCurrentUserCiv() {
        try {
            // Falls back to the plain user endpoint when the profile has no civilization
            val serverCiv = streamApi.getMyProfile().body()?.selectedCivilizationId
                ?: runCatching { streamApi.getMe().body()?.selectedCivilizationId }.getOrNull()
                ?: return
            // A blank id leaves the stored civilization as it was. A failing fallback call yields
            // null and returns without changing state.
            if (serverCiv.isNotBlank()) {
                _state.update { it.copy(currentUserCivilizationId = serverCiv) }
            }
        } catch (_: Exception) {
        }
    }

    private fun loadLiveStreams() {
        viewModelScope.launch {
            try {
                val socialResult = streamRepository.getSocialRooms()
                if (socialResult.isSuccess) {
                    val rooms = socialResult.getOrThrow()
                    // A successful result replaces the list even when no room is live, so ended
                    // streams drop out.
                    val liveRooms = rooms.allRooms.filter { it.isLive }
                    _communityStreams.value = liveRooms
                }

                // The room list is fetched only when the social call failed. If both calls fail,
                // the previous list stays.
                if (socialResult.isFailure) {
                    val streamResult = streamRepository.getRooms()
                    if (streamResult.isSuccess) {
                        val allRooms = streamResult.getOrThrow()
                        val liveRooms = allRooms.filter { it.isLive }
                        _communityStreams.value = liveRooms
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun loadManagedComments(postId: Long) {
        viewModelScope.launch {
            val result = repository.getCommunityFeedCommentsForManagement(postId)
            if (result.isSuccess) {
                _state.update { it.copy(managedComments = result.getOrThrow()) }
            } else if (result.isFailure) {
                // On failure the list is cleared, so comments from an earlier post never stay on
                // screen.
                _state.update { it.copy(managedComments = emptyList()) }
            }
        }
    }

    private fun loadMessages(channelId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isMessagesLoading = true) }
            val result = repository.getMessages(channelId)
            if (result.isSuccess) {
                _state.update { it.copy(isMessagesLoading = false, messages = result.getOrThrow()) }
            } else if (result.isFailure) {
                // The loading flag is cleared on failure too, but the messages already shown are
                // kept.
                _state.update { it.copy(isMessagesLoading = false) }
            }
        }
    }
}
