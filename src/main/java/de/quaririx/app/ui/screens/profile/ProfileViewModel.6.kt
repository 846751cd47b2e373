package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.model.UniverseCollectionPrivacy
import de.quaririx.app.data.model.UniverseCollectionPrivacyRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.normalizeQuariRixBackgroundId
import de.quaririx.app.ui.theme.normalizeQuariRixThemeId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    private var lastLocalDesignChangeAt = 0L
    fun selectAppBackground(backgroundId: String) {
        val normalizedBackgroundId = normalizeQuariRixBackgroundId(backgroundId)
        val activeTheme = _uiState.value.appTheme
        lastLocalDesignChangeAt = System.currentTimeMillis()
        // The pre-change theme is captured above, so the saved design pairs the new background
        // with the theme that was active when this was called.
        _uiState.value = _uiState.value.copy(
            appBackground = normalizedBackgroundId,
            isSavingAppTheme = true,
            appThemeErrorMessage = null,
        )

        viewModelScope.launch {
            try {
                // The choice is stored locally before the server call, so it stays applied even
                // when the request below fails.
                userPreferences.setAppDesign(
                    themeId = activeTheme,
                    backgroundId = normalizedBackgroundId,
                )

                val response = streamApi.updateSettings(
                    mapOf(
                        "theme" to activeTheme,
                        "app_background" to normalizedBackgroundId,
                    )
                )

                // An unsuccessful response becomes an exception, so both failure kinds share one
                // catch that clears the saving flag and sets the error.
                if (!response.isSuccessful) {
                    throw IllegalStateException(
                        AppTexte.s(R.string.profilevm_bg_local)
                    )
                }

                _uiState.value = _uiState.value.copy(
                    isSavingAppTheme = false,
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSavingAppTheme = false,
                    appThemeErrorMessage = e.message
                        ?: AppTexte.s(R.string.profilevm_bg_local),
                )
            }
        }
    }

    fun selectAppTheme(themeId: String) {
        val normalizedThemeId = normalizeQuariRixThemeId(themeId)
        val activeBackground = _uiState.value.appBackground
        lastLocalDesignChangeAt = System.currentTimeMillis()
        // The pre-change background is captured above, so the saved design pairs the new theme
        // with the background that was active when this was called.
        _uiState.value = _uiState.value.copy(
            appTheme = normalizedThemeId,
            isSavingAppTheme = true,
            appThemeErrorMessage = null,
        )

        viewModelScope.launch {
            try {
                userPreferences.setAppDesign(
                    themeId = normalizedThemeId,
                    backgroundId = activeBackground,
                )

                val response = streamApi.updateSettings(
                    mapOf(
                        "theme" to normalizedThemeId,
                        "app_background" to activeBackground,
                    )
                )

                if (!response.isSuccessful) {
                    throw IllegalStateException(
                        AppTexte.s(R.string.profilevm_theme_local)
                    )
                }

                _uiState.value = _uiState.value.copy(
                    isSavingAppTheme = false,
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSavingAppTheme = false,
                    appThemeErrorMessage = e.message
                        ?: AppTexte.s(R.string.profilevm_theme_local),
                )
            }
        }
    }

    // ==================== Einstellungen ====================

    fun setLiveKitViewer(enabled: Boolean) {
        tokenStore.setUseLiveKitViewer(enabled)
    }

    fun setUniverseCollectionPublic(isPublic: Boolean) {
        viewModelScope.launch {
            // With no collection loaded, the default privacy supplies the gift visibility flags
            // that are sent back.
            val currentPrivacy = _uiState.value.universeCollection?.privacy
                ?: UniverseCollectionPrivacy()
            _uiState.value = _uiState.value.copy(
                isUniverseCollectionSaving = true,
                universeCollectionError = null,
            )
            try {
                // Only the public flag changes; both gift visibility flags are resent unchanged
                // from the current privacy.
                val response = streamApi.updateMyUniverseCollectionPrivacy(
                    UniverseCollectionPrivacyRequest(
                        isPublic,
                        currentPrivacy.showSentGifts,
                        currentPrivacy.showReceivedGifts,
                    )
                )
                val updatedPrivacy = response.body()?.privacy

                // The returned privacy is applied only when the body has one and a collection is
                // already loaded; otherwise the collection stays as it was.
                _uiState.value = _uiState.value.copy(
                    isUniverseCollectionSaving = false,
                    universeCollectionError = null,
                    universeCollection = if (updatedPrivacy != null && _uiState.value.universeCollection != null) {
                        _uiState.value.universeCollection?.copy(privacy = updatedPrivacy)
                    } else {
                        _uiState.value.universeCollection
                    },
                )
                loadUniverseRetention()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isUniverseCollectionSaving = false,
                    universeCollectionError = e.message ?: AppTexte.s(R.string.profilevm_universe_save_failed),
                )
            }
        }
    }

    // ==================== Konto löschen ====================

    fun showDeleteAccountDialog() {
        viewModelScope.launch {
            try {
                val response = streamApi.getDeletionRequestStatus()
                if (response.isSuccessful) {
                    val body = response.body()
                    val scheduledAt = body?.request?.scheduledAt
                    _uiState.value = _uiState.value.copy(
                        deletionRequested = body?.hasRequest == true,
                        deletionRequestScheduledAt = scheduledAt,
                    )
                }
            } catch (e: Exception) {
                // Der Dialog wird auch ohne Löschstatus angezeigt.
            }
        }
        // Set right away, so the dialog opens before the status request returns; the deletion
        // fields fill in later.
        _uiState.value = _uiState.value.copy(showDeleteAccountDialog = true)
    }

    /**
     * Clears any earlier logout error so the alert opens without a stale message.
     */
    fun showLogoutAlert() { _uiState.value = _uiState.value.copy(showLogoutAlert = true, logoutError = null) }
}
