/*
 * Keeps the feed screen's state in one StateFlow, fed from a bootstrap call (live rooms, unread
 * notifications), the repository (spektakel state), a 30-second live-room polling loop and a
 * socket battle-end event that reloads spektakel state. init starts all four. onAppBackground
 * stops polling, and onAppForeground refreshes immediately and then restarts it.
 */
package de.quaririx.app.ui.screens.feed

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.BootstrapResponse
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.SpektakelRepository
import io.socket.emitter.Emitter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FeedViewModel @Inject constructor(
    private val api: CommunityApiService,
    private val streamApi: StreamApiService,
    private val spektakelRepository: SpektakelRepository,
) : ViewModel() {

    /**
     * Every write goes through update, so changes from polling, loading and socket callbacks each
     * apply to the latest state.
     */
    private val _state = MutableStateFlow(FeedUiState())
    val state: StateFlow<FeedUiState> = _state.asStateFlow()

    private var refreshJob: Job? = null
    private val socketListener = Emitter.Listener { args ->
        Log.d("FeedVM", "Battle end event: ${args.getOrNull(0)}")
        // loadSpektakel launches its own coroutine, so the socket callback returns without waiting
        // for the repository.
        loadSpektakel() // Reload spektakel state when battle ends
    }

    init {
        loadFeed()
        loadSpektakel()
        startAutoRefresh()
        setupRealTimeUpdates()
    }

    private fun loadSpektakel() {
        viewModelScope.launch {
            // On failure the result is dropped and the previous spektakel value stays in state.
            spektakelRepository.getSpektakelState()
                .onSuccess { spektakel ->
                    _state.update { it.copy(spektakel = spektakel) }
                }
        }
    }

    private fun setupRealTimeUpdates() {
        try {
            // If registration throws, it is only logged, and spektakel state is then reloaded only
            // from init and onAppForeground.
            SocketManager.onSpektakelBattleEnd(socketListener)
        } catch (e: Exception) {
            Log.w("FeedVM", "Failed to setup socket listener: ${e.message}")
        }
    }

    private fun startAutoRefresh() {
        // Cancelling first keeps one polling loop at most when onAppForeground calls this again.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (true) {
                // The wait comes first, so the first poll runs 30 seconds after start.
                delay(30_000)
                refreshLiveStreams()
            }
        }
    }

    private suspend fun refreshLiveStreams() {
        try {
            val response = streamApi.getRoomsSocial()
            if (response.isSuccessful) {
                val data = response.body() ?: return
                val rooms = data.allRooms.visibleLiveRooms()
                // Only usernames are compared, in order: [a, b] becoming [b, a] updates state,
                // while changed fields on the same rooms do not.
                if (_state.value.liveRooms.map { it.username } != rooms.map { it.username }) {
                    _state.update { it.copy(liveRooms = rooms) }
                }
            }
        } catch (e: Exception) {}
    }

    fun loadFeed() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                val response = api.getBootstrap()
                if (response.isSuccessful) {
                    // An empty body becomes a default BootstrapResponse, so rooms and unread count
                    // take its defaults instead of keeping old values.
                    val bootstrap = response.body() ?: BootstrapResponse()
                    _state.update {
                        it.copy(
                            isLoading = false,
                            liveRooms = bootstrap.rooms.visibleLiveRooms(),
                            unreadNotifications = bootstrap.unreadNotifications
                        )
                    }
                } else {
                    // On a failed status or exception, liveRooms and unreadNotifications keep
                    // their previous values, and only isLoading is reset.
                    loadRoomsOnly()
                }
            } catch (e: Exception) {
                loadRoomsOnly()
            }
        }
    }

    // Fallback when the bootstrap call fails; the communities response is not used.
    private fun loadRoomsOnly() {
        viewModelScope.launch {
            try {
                api.getCommunities()
            } catch (e: Exception) {}
            // Runs whether or not getCommunities throws, so this path always ends with isLoading
            // false.
            _state.update { it.copy(isLoading = false) }
        }
    }

    fun onAppBackground() {
        refreshJob?.cancel()
        refreshJob = null
    }

    fun onAppForeground() {
        // This covers the gap while polling was stopped, because the restarted loop first waits 30
        // seconds.
        viewModelScope.launch { refreshLiveStreams() }
        viewModelScope.launch { loadSpektakel() }
        startAutoRefresh()
    }

    fun setFilter(filter: String) {
        _state.update { it.copy(selectedFilter = filter) }
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        try {
            // Passes the same listener instance that was registered, so the socket stops calling
            // back into this cleared ViewModel.
            SocketManager.offSpektakelBattleEnd(socketListener)
        } catch (e: Exception) {
            Log.w("FeedVM", "Failed to remove socket listener: ${e.message}")
        }
    }
}
