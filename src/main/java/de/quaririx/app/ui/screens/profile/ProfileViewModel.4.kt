package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.model.GamingLinkRequest
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.data.model.SocialStats
import de.quaririx.app.data.model.User
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.SocialRepository
import de.quaririx.app.i18n.AppTexte

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val socialRepo: SocialRepository,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences,
    private val streamApi: StreamApiService
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileUiState(isLoading = true))
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    val useLiveKitViewer: Boolean
        get() = tokenStore.useLiveKitViewer

    private var lastLocalDesignChangeAt: Long = 0L

    fun dismissLogoutAlert() {
        // The alert stays open while a logout is running, so its progress and error remain
        // visible.
        if (_uiState.value.isLoggingOut) return
        _uiState.value = _uiState.value.copy(
            showLogoutAlert = false,
            logoutError = null
        )
    }

    // Closes the active sheet and resets the transient input, error and progress state of the sheets.
    fun dismissSheet() {
        _uiState.value = _uiState.value.copy(
            twoFASetup = null,
            sheetError = null,
            isSheetSaving = false,
            activeSheet = ProfileSheet.NONE,
            twoFACode = "",
            twoFAPassword = "",
            twoFAError = null,
            isTwoFAProcessing = false,
            backupCodes = emptyList(),
            sheetSuccessMessage = null,
            isSheetActionRunning = false
        )
    }

    fun followUser(username: String) {
        viewModelScope.launch {
            // On success the whole profile reloads so the counts are up to date. Failures are
            // ignored.
            socialRepo.followUser(username).onSuccess { loadProfile() }
        }
    }

    /**
     * Order sets precedence: admin beats any streamer rank, and rank beats verified.
     */
    fun getRoleLabel(user: User): String = when {
        user.isAdmin -> AppTexte.s(R.string.profilevm_role_admin)
        user.streamerRank == "kapitaen" -> AppTexte.s(R.string.profilevm_role_captain)
        user.streamerRank == "rudermann" -> AppTexte.s(R.string.profilevm_role_rower)
        user.isVerified -> AppTexte.s(R.string.settings_value_verified)
        else -> AppTexte.s(R.string.settings_value_role_user)
    }

    fun linkGamingPlatform(platformId: String, platformUserId: String) {
        // Blank input is ignored. Only the user id is trimmed, and platformId is sent as given.
        if (platformId.isBlank() || platformUserId.isBlank()) return
        viewModelScope.launch {
            try {
                val req = GamingLinkRequest(platform = platformId, platformUserId = platformUserId.trim())
                val resp = streamApi.linkGamingPlatform(req)
                // The gaming profile reloads only on success. Error responses and exceptions are
                // dropped silently.
                if (resp.isSuccessful) loadGamingProfile()
            } catch (e: Exception) {}
        }
    }

    fun loadProfile() {
        viewModelScope.launch {
            // Taken before the request so it can be compared with lastLocalDesignChangeAt once the
            // response arrives.
            val profileLoadStartedAt = System.currentTimeMillis()
            // The old error is cleared so a retry doesn't show it while loading.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            try {
                val resp = streamApi.getMyProfile()
                val body = resp.body()
                // A failed response or a null body ends up in the fallback, just as a thrown
                // exception does.
                if (resp.isSuccessful && body != null) {
                    // A server design is applied only if none is stored and no local design change
                    // came after this load started, so a choice made while the request was in
                    // flight is kept.
                    if (!userPreferences.hasStoredAppDesign() && lastLocalDesignChangeAt <= profileLoadStartedAt) {
                        userPreferences.setAppDesign(body.theme, body.appBackground)
                    }
                    try {
                        // Presence errors are swallowed so a failed status update never stops the
                        // profile from loading.
                        streamApi.setPresence(mapOf("status" to "online", "platform" to "android"))
                    } catch (e: Exception) {}
                    val current = _uiState.value
                    val user = User(
                        username = body.username,
                        displayName = body.displayName,
                        email = body.email.orEmpty(),
                        avatar = body.avatarUrl,
                        bio = body.bio,
                        isAdmin = body.roles.isAdmin,
                        isVerified = body.roles.isVerified,
                        verifiedType = body.roles.verifiedType,
                        streamerRank = body.roles.streamerRank,
                        selectedCivilizationId = body.selectedCivilizationId,
                        selectedCivilizationChosenAt = body.selectedCivilizationChosenAt,
                        avatarColor = body.avatarColor,
                        bannerUrl = body.bannerUrl,
                        profileBackgroundUrl = body.profileBackgroundUrl,
                        avatarBackgroundUrl = body.avatarBackgroundUrl,
                        websiteUrl = body.websiteUrl,
                        location = body.location
                    )
                    // A "none" status for a user who is not underage keeps the earlier
                    // parentalStatus instead of replacing it.
                    val parentalStatus = if (body.parental.status != "none" || body.parental.isUnderage) ParentalStatus(
                        status = body.parental.status,
                        approvedAt = body.parental.approvedAt,
                        rejectReason = body.parental.rejectReason,
                        isMinor = body.parental.isUnderage
                    ) else current.parentalStatus
                    val dmPrivacy = body.privacy.dmPrivacy
                    // The presence status wins, and the top-level status is used only when it is
                    // blank.
                    val secureStatus = body.presence.status.ifBlank { body.status }
                    // twoFAEnabled is carried over here, and load2FAStatus below refreshes it.
                    _uiState.value = current.copy(
                        isLoading = false,
                        error = null,
                        myProfile = body,
                        user = user,
                        socialStats = SocialStats(
                            followers = body.social.followers,
                            following = body.social.following,
                            likes = body.social.likes
                        ),
                        twoFAEnabled = current.twoFAEnabled,
                        parentalStatus = parentalStatus,
                        dmPrivacy = dmPrivacy,
                        presenceStatus = secureStatus,
                        statusText = body.presence.customText?.takeIf { it.isNotBlank() } ?: body.statusText.orEmpty()
                    )
                    load2FAStatus()
                    loadParentalStatus()
                    loadGamingProfile()
                    loadVerificationStatus()
                    loadPremiumStatus()
                    loadUniverseRetention()
                    // Returning here skips the repository fallback below.
                    return@launch
                }
            } catch (e: Exception) { /* fall back */ }

            // Fall back to the current user from the social repository
            socialRepo.getCurrentUser()
                .onSuccess { user ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, user = user, twoFAEnabled = user.totpEnabled
                    )
                    // The fallback user carries no social counts, so they are loaded by username.
                    loadSocialStats(user.username)
                    load2FAStatus()
                    loadParentalStatus()
                    loadGamingProfile()
                    loadVerificationStatus()
                    loadPremiumStatus()
                    loadUniverseRetention()
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: AppTexte.s(R.string.profilevm_profile_load_failed)
                    )
                }
        }
    }

}
