/*
 * Keeps the streams screen state in one StateFlow. The state is loaded from the social rooms call
 * first, falls back to the plain room list when that call fails, and reloads every 8 seconds from
 * init. Each load cancels the previous one, so only the newest load writes results. setFilter and
 * setMode only copy new values into the same state and never trigger a load.
 */
package de.quaririx.app.ui.screens.streams

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StreamsViewModel @Inject constructor(
    private val streamRepository: StreamRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(StreamsUiState())
    val uiState: StateFlow<StreamsUiState> = _uiState.asStateFlow()

    private var refreshJob: Job? = null
    private var loadJob: Job? = null

    init {
        loadRooms()

        // Polls every 8 seconds after the first load, skipping a poll while a load still runs.
        // The loop ends only when this job or viewModelScope is cancelled.
        refreshJob = viewModelScope.launch {
            while (true) {
                delay(8000)
                if (loadJob?.isActive != true) loadRooms()
            }
        }
    }

    fun loadRooms() {
        // Cancelling first keeps an older, slower load from overwriting newer results.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Clearing error here removes a stale message as soon as a retry starts.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // Für Tab "Freunde" wird nur die Folgeliste als allgemein befreundet angezeigt.
            val socialResult = streamRepository.getSocialRooms()

            if (socialResult.isSuccess) {
                val social = socialResult.getOrThrow()
                val followRooms = social.following
                // The friends tab gets the same list as following.
                val friendRooms = followRooms.ifEmpty { emptyList() }
                val allRooms = social.allRooms
                // This picks up to three random live rooms, so with two live rooms both appear.
                // The order is reshuffled on every poll.
                val featuredRooms = allRooms
                    .filter { it.isLive }
                    .shuffled()
                    .take(3)

                // Using copy keeps the user's filter and mode across refreshes.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    allRooms = allRooms,
                    friendRooms = friendRooms,
                    followRooms = followRooms,
                    featuredRooms = featuredRooms
                )
                // Returning here skips the fallback.
                return@launch
            }

            // Fallback: einfache Raumliste
            val roomsResult = streamRepository.getRooms()

            if (roomsResult.isSuccess) {
                val allRooms = roomsResult.getOrThrow()
                val featuredRooms = allRooms
                    .filter { it.isLive }
                    .shuffled()
                    .take(3)

                // Only allRooms and featuredRooms change here, so friendRooms and followRooms keep
                // the values from an earlier social load, or stay empty.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    allRooms = allRooms,
                    featuredRooms = featuredRooms
                )
            }

            // Only the fallback's exception is shown. If it has no message, localized text is
            // used.
            val e = roomsResult.exceptionOrNull()
            if (e != null) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: AppTexte.s(R.string.streamsvm_load_failed)
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
    }

    fun setFilter(filter: StreamFilter) {
        // A filter change only switches which list displayedRooms returns.
        _uiState.value = _uiState.value.copy(filter = filter)
    }

    fun setMode(mode: DashboardMode) {
        _uiState.value = _uiState.value.copy(mode = mode)
    }
}
