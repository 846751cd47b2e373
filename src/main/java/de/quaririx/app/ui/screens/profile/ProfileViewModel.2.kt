package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.SocialRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val socialRepo: SocialRepository,
    private val streamApi: StreamApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState(isLoading = true))

    private fun loadSocialStats(username: String) {
        viewModelScope.launch {
            socialRepo.getSocialStats(username)
                .onSuccess { stats ->
                    _uiState.value = _uiState.value.copy(socialStats = stats)
                }
        }
    }

    private fun loadParentalStatus() {
        viewModelScope.launch {
            socialRepo.getParentalStatus()
                .onSuccess { status ->
                    _uiState.value = _uiState.value.copy(parentalStatus = status)
                }
        }
    }

    private fun loadPremiumStatus() {
        viewModelScope.launch {
            try {
                val response = streamApi.getPremiumStatus()
                // A non-successful response or a thrown exception leaves premiumStatus as it was.
                // A successful response without a body stores a default PremiumStatusResponse
                // instead.
                if (response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(premiumStatus = response.body() ?: PremiumStatusResponse())
                }
            } catch (_: Exception) {}
        }
    }

    // Every request falls back to an empty or null value on failure, so one failing call
    // does not keep the others from being shown.
    private fun loadUniverseRetention() {
        viewModelScope.launch {
            // Any earlier error is cleared before loading starts.
            _uiState.value = _uiState.value.copy(isLoadingUniverseData = true, universeDataError = null)

            // These five calls run one after another in the same coroutine. The loading flag stays
            // set until the slowest path has finished.
            val chronicle = runCatching {
                streamApi.getMyUniverseChronicle(6, "newest")
                    .takeIf { it.isSuccessful }
                    ?.body()
                    ?.events
                    ?: emptyList()
            }.getOrDefault(emptyList())
            val influence = runCatching {
                streamApi.getMyUniverseInfluence()
                    .takeIf { it.isSuccessful }
                    ?.body()
            }.getOrNull()
            val collection = runCatching {
                streamApi.getMyUniverseCollection()
                    .takeIf { it.isSuccessful }
                    ?.body()
            }.getOrNull()
            val memories = runCatching {
                streamApi.getMyVelaMemory()
                    .takeIf { it.isSuccessful }
                    ?.body()
                    ?.memories
                    ?: emptyList()
            }.getOrDefault(emptyList())
            val story = runCatching {
                streamApi.getMyProfileStory()
                    .takeIf { it.isSuccessful }
                    ?.body()
            }.getOrNull()

            // All results are published in one update. The error stays null even when every
            // request failed.
            _uiState.value = _uiState.value.copy(
                isLoadingUniverseData = false,
                universeDataError = null,
                universeChronicleItems = chronicle,
                universeInfluence = influence,
                universeCollection = collection,
                velaMemories = memories,
                profileStory = story,
            )
        }
    }
}
