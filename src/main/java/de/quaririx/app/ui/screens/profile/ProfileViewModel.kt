package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.data.model.GamingProfileResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.AuthRepository
import de.quaririx.app.domain.repository.SocialRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val socialRepo: SocialRepository,
    private val authRepo: AuthRepository,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences,
    private val streamApi: StreamApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /** Time of the last in-app design change. */
    private var lastLocalDesignChangeAt = 0L

    init {
        // Follow theme, background and design timestamp from the preferences.
        viewModelScope.launch {
            combine(
                userPreferences.appTheme,
                userPreferences.appBackground,
                userPreferences.appDesignUpdatedAt,
            ) { theme, bg, ts ->
                Triple(theme, bg, ts)
            }.collect { (theme, bg, ts) ->
                val optimistic = _uiState.value.optimisticEffectiveDesign
                val effective = EffectiveAppDesign(theme, bg)
                when {
                    // Within 4000 ms of a local change, an emission that differs from the
                    // optimistic design is treated as stale and skipped. For example, a change at
                    // 10000 and an emission at 12500 gives 2500 < 4000, so it is ignored.
                    optimistic != null && System.currentTimeMillis() - lastLocalDesignChangeAt < 4000L ->
                        if (effective != optimistic) return@collect
                }
                // Clear the optimistic design only once the stored timestamp is newer than the
                // last local change.
                if (ts > lastLocalDesignChangeAt) {
                    _uiState.value = _uiState.value.copy(optimisticEffectiveDesign = null)
                }
            }
        }
        loadProfile()
    }

    private fun load2FAStatus() {
        viewModelScope.launch {
            // On failure, twoFactorEnabled keeps its previous value.
            socialRepo.get2FAStatus().onSuccess { status ->
                _uiState.value = _uiState.value.copy(twoFactorEnabled = status.enabled)
            }
        }
    }

    private fun loadDmPrivacy() {
        viewModelScope.launch {
            // Any exception is swallowed, so dmPrivacy keeps its previous value.
            try {
                val resp = streamApi.getDmPrivacy()
                if (resp.isSuccessful) {
                    // A missing body or field falls back to "everyone".
                    val priv = resp.body()?.dmPrivacy ?: "everyone"
                    _uiState.value = _uiState.value.copy(
                        dmPrivacy = priv,
                    )
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun loadFollowers() {
        // With no user loaded, no request is made and followers stay unchanged.
        val username = _uiState.value.user?.username ?: return
        viewModelScope.launch {
            socialRepo.getFollowers(username)
                .onSuccess { followers -> _uiState.value = _uiState.value.copy(followers = followers) }
        }
    }

    private fun loadFollowing() {
        val username = _uiState.value.user?.username ?: return
        viewModelScope.launch {
            socialRepo.getFollowing(username)
                .onSuccess { following -> _uiState.value = _uiState.value.copy(following = following) }
        }
    }

    private fun loadGamingProfile() {
        viewModelScope.launch {
            try {
                val resp = streamApi.getMyGamingProfile()
                if (resp.isSuccessful) {
                    // A null body is treated as an empty profile, so the linked list is still
                    // replaced.
                    val d = resp.body() ?: GamingProfileResponse()
                    val linked = GamingPlatform.mergeLinked(
                        d.platforms,
                        d.platformMeta,
                    )
                    _uiState.value = _uiState.value.copy(gamingLinked = linked)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun loadLikers() {
        val username = _uiState.value.user?.username ?: return
        viewModelScope.launch {
            socialRepo.getLikers(username)
                .onSuccess { likers -> _uiState.value = _uiState.value.copy(likers = likers) }
        }
    }

}
