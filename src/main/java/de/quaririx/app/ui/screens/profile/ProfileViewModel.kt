// The first commit's ProfileViewModelKt.java holds the avatar upload's Java helpers under the default facade name.
@file:JvmName("ProfileViewModelFile")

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
import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.R
import de.quaririx.app.data.model.GameProfile
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.data.model.GamingLinkRequest
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.data.model.SocialStats
import de.quaririx.app.data.model.User
import de.quaririx.app.data.model.UniverseCollectionPrivacy
import de.quaririx.app.data.model.UniverseCollectionPrivacyRequest
import de.quaririx.app.ui.theme.normalizeQuariRixBackgroundId
import de.quaririx.app.ui.theme.normalizeQuariRixThemeId
import android.content.Context
import com.google.gson.Gson
import de.quaririx.app.data.model.YouthErrorResponse
import de.quaririx.app.data.model.YouthParentRequest
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

/**
 * Holds the profile screen's state in one ProfileUiState flow and fills it from StreamApiService,
 * SocialRepository, AuthRepository and UserPreferences. Each public action launches its work in
 * viewModelScope and writes the result back by copying _uiState.value, so each write changes only
 * the fields it names. Construction starts the design observer and the first loadProfile, and
 * loadProfile then starts the status loaders.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val socialRepo: SocialRepository,
    private val authRepo: AuthRepository,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences,
    private val streamApi: StreamApiService,
) : ViewModel() {

    /**
     * Starts with isLoading = true, so the screen shows progress before the first loadProfile
     * coroutine has run. Every change in this class copies the current value and writes the copy
     * back.
     */
    private val _uiState = MutableStateFlow(ProfileUiState(isLoading = true))
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /** Time of the last in-app design change. */
    private var lastLocalDesignChangeAt = 0L

    init {
        // Follow theme, background and design timestamp from the preferences.
        viewModelScope.launch {
            // Emits again whenever any of the three preference flows changes, so designs written
            // by saveAppDesign or by loadProfile both arrive here. The collector only changes
            // appTheme, appBackground and optimisticEffectiveDesign.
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
                    // For 4000 ms after a local change, a stored design that differs from the
                    // optimistic one is dropped, so an emission that still carries the old value
                    // cannot flip the screen back. Example: a theme is picked at t = 10000 and the
                    // old theme is emitted at t = 10500. Since 500 < 4000 and the values differ,
                    // that emission is skipped. The same emission at t = 15000 would be applied.
                    optimistic != null && System.currentTimeMillis() - lastLocalDesignChangeAt < 4000L ->
                        if (effective != optimistic) return@collect
                }
                // Once the stored design timestamp is newer than the last local change, the
                // optimistic design is cleared. Before any local change, lastLocalDesignChangeAt
                // is 0, so any positive timestamp clears it.
                if (ts > lastLocalDesignChangeAt) {
                    _uiState.value = _uiState.value.copy(optimisticEffectiveDesign = null)
                }
                _uiState.value = _uiState.value.copy(appTheme = theme, appBackground = bg)
            }
        }
        // Runs after the collector is launched. If loadProfile writes the server design into
        // preferences, that design reaches the UI through the collector above.
        loadProfile()
    }

    /**
     * Only a success updates twoFAEnabled. A failure keeps the value that loadProfile set.
     */
    private fun load2FAStatus() {
        viewModelScope.launch {
            socialRepo.get2FAStatus().onSuccess { status ->
                _uiState.value = _uiState.value.copy(twoFAEnabled = status.enabled)
            }
        }
    }

    /**
     * Called when the DM privacy sheet opens. A missing body or field becomes "everyone", while a
     * non-success response or an exception leaves dmPrivacy as it was.
     */
    private fun loadDmPrivacy() {
        viewModelScope.launch {
            try {
                val resp = streamApi.getDmPrivacy()
                if (resp.isSuccessful) {
                    val priv = resp.body()?.dmPrivacy ?: "everyone"
                    _uiState.value = _uiState.value.copy(
                        dmPrivacy = priv,
                    )
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns before launching anything when no user is loaded, so the list keeps its old content.
     * loadFollowing and loadLikers use the same guard.
     */
    private fun loadFollowers() {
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

    /**
     * Joins the linked platform list with its metadata through GamingPlatform.mergeLinked. A
     * successful response without a body is merged from a default GamingProfileResponse. Linking,
     * unlinking and syncing a platform all call this again after a successful request.
     */
    private fun loadGamingProfile() {
        viewModelScope.launch {
            try {
                val resp = streamApi.getMyGamingProfile()
                if (resp.isSuccessful) {
                    val d = resp.body() ?: GamingProfileResponse()
                    val linked = GamingPlatform.mergeLinked(
                        d.platforms,
                        d.platformMeta,
                    )
                    _uiState.value = _uiState.value.copy(gamingPlatforms = linked)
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

    // ── from ProfileViewModel.2.kt ──

    private fun loadSocialStats(username: String) {
        // Called only from the fallback path of loadProfile and from refreshSocialStats. The main
        // loadProfile path takes the counts from the profile body instead.
        viewModelScope.launch {
            socialRepo.getSocialStats(username)
                .onSuccess { stats ->
                    _uiState.value = _uiState.value.copy(socialStats = stats)
                }
        }
    }

    /**
     * Only a success replaces parentalStatus. A failure keeps the status that loadProfile derived.
     */
    private fun loadParentalStatus() {
        viewModelScope.launch {
            socialRepo.getParentalStatus()
                .onSuccess { status ->
                    _uiState.value = _uiState.value.copy(parentalStatus = status)
                }
        }
    }

    /**
     * A successful response without a body stores a default PremiumStatusResponse. Errors keep the
     * previous status.
     */
    private fun loadPremiumStatus() {
        viewModelScope.launch {
            try {
                val response = streamApi.getPremiumStatus()
                if (response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(premiumStatus = response.body() ?: PremiumStatusResponse())
                }
            } catch (_: Exception) {}
        }
    }

    // Every request falls back to an empty or null value on failure, so one failing call
    // does not keep the others from being shown.
    private fun loadUniverseRetention() {
        // The five requests run one after another in this coroutine, and universeLoading stays
        // true until all five have finished. universeError is cleared at the start and again at
        // the end, so a failure here never shows up as an error.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(universeLoading = true, universeError = null)

            val chronicle = runCatching {
                // Asks for 6 events in "newest" order.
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

            // All five results are written in one copy, together with clearing universeLoading.
            _uiState.value = _uiState.value.copy(
                universeLoading = false,
                universeError = null,
                universeChronicle = chronicle,
                universeInfluence = influence,
                universeCollection = collection,
                velaMemories = memories,
                profileStory = story,
            )
        }
    }

    // ── from ProfileViewModel.3.kt ──

    private fun setup2FA() {
        // The setup result is kept in twoFASetup, which verify2FA needs. dismissSheet clears it,
        // so after the sheet is closed, a verify without a new setup finds none.
        viewModelScope.launch {
            socialRepo.setup2FA()
                .onSuccess { setup ->
                    _uiState.value = _uiState.value.copy(twoFASetup = setup)
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(twoFAMessage = e.message, twoFAIsError = true)
                }
        }
    }

    /**
     * Game profiles exist only in this state. Adding and deleting change the list locally without
     * any request, and deleteGameProfile removes every entry with the given id.
     */
    fun addGameProfile(profile: GameProfile) {
        _uiState.value = _uiState.value.copy(gameProfiles = _uiState.value.gameProfiles + profile)
    }

    fun applyForVerification(reason: String, links: String) {
        // The reason must have at least 20 characters before it is sent
        if (reason.trim().length < 20) {
            _uiState.value = _uiState.value.copy(
                verificationMessage = AppTexte.s(R.string.profilevm_verify_reason),
                verificationIsError = true
            )
            return
        }
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                verificationMessage = null,
                verificationIsSubmitting = true,
                verificationIsError = false
            )
            try {
                // The body is a plain map with type fixed to "creator". Reason and links are
                // trimmed, and links may be empty.
                val response = streamApi.applyForVerification(
                    mapOf(
                        "type" to "creator",
                        "reason" to reason.trim(),
                        "links" to links.trim()
                    )
                )
                if (response.isSuccessful) {
                    val body = response.body() ?: emptyMap()
                    // A missing or non-string status or message falls back to "pending" or to the
                    // submitted text. The status is then read again by loadVerificationStatus,
                    // whose result replaces this one when it arrives.
                    _uiState.value = _uiState.value.copy(
                        error = null,
                        verificationStatus = asString(body["status"], "pending"),
                        verificationMessage = asString(body["message"], AppTexte.s(R.string.profilevm_verify_submitted)),
                        verificationIsSubmitting = false,
                        verificationIsError = false
                    )
                    loadVerificationStatus()
                } else {
                    // A non-success response shows the raw error body when there is one, and the
                    // localized failure text otherwise.
                    _uiState.value = _uiState.value.copy(
                        verificationMessage = response.errorBody()?.string() ?: AppTexte.s(R.string.profilevm_verify_failed),
                        verificationIsSubmitting = false,
                        verificationIsError = true
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    verificationMessage = e.message ?: AppTexte.s(R.string.profilevm_verify_failed),
                    verificationIsSubmitting = false,
                    verificationIsError = true
                )
            }
        }
    }

    fun cancelDeletionRequest() {
        viewModelScope.launch {
            // Resolved once before the request. It is the message for a non-success response and
            // also the argument of the network error text.
            val netErr = AppTexte.s(R.string.profilevm_deletion_support)
            try {
                val response = streamApi.cancelDeletionRequest()
                // Success closes the delete dialog and clears the pending deletion status and its
                // error.
                if (response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(
                        showDeleteAccountDialog = false,
                        deletionStatus = null,
                        hasPendingDeletion = false,
                        deletionError = null
                    )
                } else {
                    _uiState.value = _uiState.value.copy(deletionError = netErr)
                }
            } catch (_: Exception) {
                _uiState.value = _uiState.value.copy(deletionError = AppTexte.s(R.string.profilevm_network_error_support, netErr))
            }
        }
    }

    /**
     * First confirmation step. It swaps the info dialog for the confirmation dialog and sends no
     * request.
     */
    fun confirmDeleteAccountStep1() {
        _uiState.value = _uiState.value.copy(showDeleteAccountConfirmDialog = true, showDeleteAccountDialog = false)
    }

    fun deleteGameProfile(id: String) {
        _uiState.value = _uiState.value.copy(
            gameProfiles = _uiState.value.gameProfiles.filter { it.id != id }
        )
    }

    /**
     * Reads the password typed into the 2FA sheet. A blank password stops here, before any
     * request, with a localized message.
     */
    fun disable2FA() {
        val pw = _uiState.value.twoFADisablePassword
        if (pw.isBlank()) {
            _uiState.value = _uiState.value.copy(
                twoFAMessage = AppTexte.s(R.string.profilevm_enter_password),
                twoFAIsError = true
            )
            return
        }
        viewModelScope.launch {
            socialRepo.disable2FA(pw)
                .onSuccess {
                    // Success also clears the typed password and any backup codes still held from
                    // an earlier verify.
                    _uiState.value = _uiState.value.copy(
                        twoFAEnabled = false,
                        twoFADisablePassword = "",
                        twoFAMessage = AppTexte.s(R.string.profilevm_2fa_disabled),
                        twoFAIsError = false,
                        twoFABackupCodes = emptyList()
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(twoFAMessage = e.message, twoFAIsError = true)
                }
        }
    }

    /**
     * Closes both deletion dialogs together, so neither step stays open, and drops any deletion
     * error.
     */
    fun dismissDeleteAccountDialog() {
        _uiState.value = _uiState.value.copy(
            showDeleteAccountConfirmDialog = false,
            showDeleteAccountDialog = false,
            deletionError = null
        )
    }

    // ── from ProfileViewModel.4.kt ──

    val useLiveKitViewer: Boolean
        get() = tokenStore.useLiveKitViewer


    /**
     * While logout is running, the alert cannot be dismissed, so the progress and any logoutError
     * stay visible until logout ends.
     */
    fun dismissLogoutAlert() {
        if (_uiState.value.isLoggingOut) return
        _uiState.value = _uiState.value.copy(
            showLogoutAlert = false,
            logoutError = null
        )
    }

    // Closes the active sheet and resets the transient input, error and progress state of the sheets.
    fun dismissSheet() {
        // Only sheet-local input, progress and setup data are cleared. twoFAEnabled, twoFAMessage
        // and showTwoFADialog keep their values.
        _uiState.value = _uiState.value.copy(
            twoFASetup = null,
            sheetError = null,
            isSheetSaving = false,
            activeSheet = ProfileSheet.NONE,
            twoFAVerifyCode = "",
            twoFADisablePassword = "",
            twoFAError = null,
            isTwoFAProcessing = false,
            twoFABackupCodes = emptyList(),
            sheetSuccessMessage = null,
            isSheetActionRunning = false
        )
    }

    /**
     * A successful follow reloads the whole profile, which also refreshes the social counts. A
     * failure changes nothing.
     */
    fun followUser(username: String) {
        viewModelScope.launch {
            socialRepo.followUser(username).onSuccess { loadProfile() }
        }
    }

    /**
     * The checks run top to bottom and the first match wins. An admin whose streamerRank is
     * "kapitaen" gets the admin label. A verified user with rank "rudermann" gets the rudermann
     * label, not the verified one.
     */
    fun getRoleLabel(user: User): String = when {
        user.isAdmin -> AppTexte.s(R.string.profilevm_role_admin)
        user.streamerRank == "kapitaen" -> AppTexte.s(R.string.profilevm_role_captain)
        user.streamerRank == "rudermann" -> AppTexte.s(R.string.profilevm_role_rower)
        user.isVerified -> AppTexte.s(R.string.settings_value_verified)
        else -> AppTexte.s(R.string.settings_value_role_user)
    }

    /**
     * Blank input returns without a request, and only platformUserId is trimmed. The gaming list
     * is reloaded only after a successful link.
     */
    fun linkGamingPlatform(platformId: String, platformUserId: String) {
        if (platformId.isBlank() || platformUserId.isBlank()) return
        viewModelScope.launch {
            try {
                val req = GamingLinkRequest(platform = platformId, platformUserId = platformUserId.trim())
                val resp = streamApi.linkGamingPlatform(req)
                if (resp.isSuccessful) loadGamingProfile()
            } catch (e: Exception) {}
        }
    }

    /**
     * Sets isLoading and runs the whole load in one coroutine. The server profile is the main
     * source. If that request fails, returns no body or throws, the current user from
     * SocialRepository is used instead.
     */
    fun loadProfile(keptError: String? = null) {
        viewModelScope.launch {
            // Taken before the request, so the check below can tell whether the user changed the
            // design while the profile was loading.
            val profileLoadStartedAt = System.currentTimeMillis()
            // The old error is cleared so a retry doesn't show it while loading; keptError (a
            // failed save's message) stays.
            _uiState.value = _uiState.value.copy(isLoading = true, error = keptError)

            try {
                val resp = streamApi.getMyProfile()
                val body = resp.body()
                if (resp.isSuccessful && body != null) {
                    // The server design is copied into preferences only if none is stored yet and
                    // no local change happened after this load began. Example: the load starts at
                    // t = 1000 and the user picks a theme at t = 1200. Since 1200 > 1000, the
                    // server values are not written over that choice.
                    if (!userPreferences.hasStoredAppDesign() && lastLocalDesignChangeAt <= profileLoadStartedAt) {
                        userPreferences.setAppDesign(body.theme, body.appBackground)
                    }
                    try {
                        // Reports the user as online on android after each successful profile
                        // load. A failure here is ignored and does not stop the load.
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
                        civilizationId = body.selectedCivilizationId,
                        civilizationChosenAt = body.selectedCivilizationChosenAt,
                        avatarColor = body.avatarColor,
                        bannerUrl = body.bannerUrl,
                        profileBackgroundUrlRaw = body.profileBackgroundUrl,
                        avatarBackgroundUrlRaw = body.avatarBackgroundUrl,
                        websiteUrl = body.websiteUrl,
                        location = body.location
                    )
                    // A parental block with status "none" that is not underage is treated as
                    // empty. In that case the state keeps whatever status it already holds, for
                    // example one set by loadParentalStatus.
                    val parentalStatus = if (body.parental.status != "none" || body.parental.isUnderage) ParentalStatus(
                        status = body.parental.status,
                        approvedAt = body.parental.approvedAt,
                        rejectReason = body.parental.rejectReason,
                        isUnderage = body.parental.isUnderage
                    ) else current.parentalStatus
                    val dmPrivacy = body.privacy.dmPrivacy
                    // Uses the presence status, and the top-level status when the presence status
                    // is blank.
                    val secureStatus = body.presence.status.ifBlank { body.status }
                    // Copies the snapshot taken above with no suspension in between. twoFAEnabled
                    // is carried over because this response does not set it, and load2FAStatus
                    // refreshes it next. statusText is the non-blank presence custom text, else
                    // the profile's statusText, else empty.
                    _uiState.value = current.copy(
                        isLoading = false,
                        error = keptError,
                        me = body,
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
                    // Each loader launches its own coroutine and writes only its own fields, so
                    // they finish in any order. loadVerificationStatus reads user.isVerified,
                    // which is set just above.
                    load2FAStatus()
                    loadParentalStatus()
                    loadGamingProfile()
                    loadVerificationStatus()
                    loadPremiumStatus()
                    loadUniverseRetention()
                    // Ends here, so the fallback below runs only when the request failed, returned
                    // no body or threw.
                    return@launch
                }
            } catch (e: Exception) { /* fall back */ }

            // Fall back to the current user from the social repository
            socialRepo.getCurrentUser()
                .onSuccess { user ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, user = user, twoFAEnabled = user.totpEnabled
                    )
                    // The fallback user comes without social counts, so they are fetched
                    // separately here, unlike on the main path.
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

    // ── from ProfileViewModel.5.kt ──

  fun loadProfileQr(force: Boolean = false) {
    // Returns the cached QR unless force is true. A failed load stores no QR, so when none is
    // cached the next call tries again.
    if (!force && _uiState.value.profileQr != null) return
    viewModelScope.launch {
      _uiState.value =
          _uiState.value.copy(profileQrLoading = true, profileQrError = null)
      try {
        val resp = streamApi.getProfileQr()
        val body = if (resp.isSuccessful) resp.body() else null
        // A non-success response, a missing body and a body whose ok flag is false all show the
        // same localized failure.
        if (body == null || !body.ok) {
          _uiState.value =
              _uiState.value.copy(
                  profileQrLoading = false,
                  profileQrError = AppTexte.s(R.string.profilevm_qr_load_failed))
          return@launch
        }
        _uiState.value =
            _uiState.value.copy(profileQrLoading = false, profileQr = resp.body(), profileQrError = null)
      } catch (e: Exception) {
        _uiState.value =
            _uiState.value.copy(
                profileQrLoading = false,
                profileQrError = e.message ?: AppTexte.s(R.string.profilevm_qr_load_failed))
      }
    }
  }

  /**
   * Called when the verification sheet opens, after an application and from loadProfile. A
   * non-success response or an exception leaves the earlier status in place.
   */
  fun loadVerificationStatus() {
    viewModelScope.launch {
      try {
        val resp = streamApi.getVerificationStatus()
        if (!resp.isSuccessful) return@launch
        val body = resp.body().orEmpty()
        // Takes the first non-blank string of "status" and "verification_status". If neither is
        // present, a user already marked verified counts as "approved" and any other as "none".
        // Example: {"verification_status": "rejected"} gives "rejected" and sets
        // isVerificationRejected.
        val status =
            body["status"].asString(
                body["verification_status"].asString(
                    if (_uiState.value.user?.isVerified == true) "approved" else "none"))
        _uiState.value =
            _uiState.value.copy(
                verificationStatus = status,
                verificationRejectReason =
                    body["message"].asStringOrNull()
                        ?: body["reason"].asStringOrNull()
                        ?: body["reject_reason"].asStringOrNull(),
                isVerificationRejected = status == "rejected",
            )
      } catch (_: Exception) {
        // leave previous state intact
      }
    }
  }

  /**
   * A second call while logging out is ignored. onComplete runs only after authRepo.logout returns
   * without throwing. On failure the alert stays open with the logout error.
   */
  fun logout(onComplete: () -> Unit) {
    if (_uiState.value.isLoggingOut) return
    viewModelScope.launch {
      _uiState.value = _uiState.value.copy(isLoggingOut = true, logoutError = null)
      try {
        authRepo.logout()
        _uiState.value =
            _uiState.value.copy(
                showLogoutAlert = false, isLoggingOut = false, logoutError = null)
        onComplete()
      } catch (e: Exception) {
        _uiState.value =
            _uiState.value.copy(
                isLoggingOut = false, logoutError = AppTexte.s(R.string.settings_logout_error))
      }
    }
  }

  /**
   * Does nothing when no user is loaded.
   */
  fun refreshSocialStats() {
    _uiState.value.user?.username?.let { loadSocialStats(it) }
  }

  /**
   * onComplete runs and the dialog closes only on a successful request. Any failure keeps the
   * dialog open with a localized error.
   */
  fun requestAccountDeletion(reason: String, onComplete: () -> Unit) {
    viewModelScope.launch {
      try {
        val resp = streamApi.requestAccountDeletion(mapOf("reason" to reason))
        if (resp.isSuccessful) {
          val body = resp.body()
          _uiState.value =
              _uiState.value.copy(
                  showDeletionRequestDialog = false,
                  deletionScheduledAt = body?.scheduledAt,
                  deletionRequested = true,
                  deletionRequestError = null,
              )
          onComplete()
        } else {
          _uiState.value =
              _uiState.value.copy(
                  deletionRequestError = AppTexte.s(R.string.profilevm_deletion_failed))
        }
      } catch (e: Exception) {
        _uiState.value =
            _uiState.value.copy(
                deletionRequestError =
                    AppTexte.s(R.string.profilevm_network_error_msg, e.message.toString()))
      }
    }
  }

  /**
   * The local value changes as soon as setDmPrivacy returns. Only an exception keeps the old
   * value.
   */
  fun saveDmPrivacy(privacy: String) {
    viewModelScope.launch {
      try {
        streamApi.setDmPrivacy(mapOf("dm_privacy" to privacy))
        _uiState.value = _uiState.value.copy(dmPrivacy = privacy)
      } catch (_: Exception) {}
    }
  }

    // ── from ProfileViewModel.6.kt ──
    fun selectAppBackground(backgroundId: String) {
        // The pre-change theme is read here, so the saved design pairs the new background
        // with the theme that was active when this was called.
        saveAppDesign(_uiState.value.appTheme, normalizeQuariRixBackgroundId(backgroundId), R.string.profilevm_bg_local)
    }

    fun selectAppTheme(themeId: String) {
        // The pre-change background is read here, so the saved design pairs the new theme
        // with the background that was active when this was called.
        saveAppDesign(normalizeQuariRixThemeId(themeId), _uiState.value.appBackground, R.string.profilevm_theme_local)
    }

    // Applies the design at once, then stores it locally and on the server; [errorRes] is the
    // error shown when the server refuses it.
    private fun saveAppDesign(themeId: String, backgroundId: String, errorRes: Int) {
        // Stamped first, so the observer in init drops stale emissions for the next 4000 ms and a
        // running loadProfile does not copy the server design over this choice.
        lastLocalDesignChangeAt = System.currentTimeMillis()
        // The design shows at once, before either save. optimisticEffectiveDesign records what the
        // observer in init should expect from preferences.
        _uiState.value = _uiState.value.copy(
            appTheme = themeId,
            appBackground = backgroundId,
            optimisticEffectiveDesign = EffectiveAppDesign(themeId, backgroundId),
            isSavingDesign = true,
            designError = null,
        )

        viewModelScope.launch {
            try {
                // Written locally before the server call, so the choice stays even when the server
                // refuses it. A server failure sets designError but keeps the new design on
                // screen.
                userPreferences.setAppDesign(
                    themeId = themeId,
                    backgroundId = backgroundId,
                )

                val response = streamApi.updateSettings(
                    mapOf(
                        "theme" to themeId,
                        "app_background" to backgroundId,
                    )
                )

                if (!response.isSuccessful) {
                    // Thrown to reach the shared catch below, so a refused request and a network
                    // exception end in the same state. The message is the errorRes text.
                    throw IllegalStateException(
                        AppTexte.s(errorRes)
                    )
                }

                _uiState.value = _uiState.value.copy(
                    isSavingDesign = false,
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSavingDesign = false,
                    designError = e.message
                        ?: AppTexte.s(errorRes),
                )
            }
        }
    }

    // ==================== Einstellungen ====================

    fun setLiveKitViewer(enabled: Boolean) {
        // Stored directly in TokenStore and read back through useLiveKitViewer. Nothing in uiState
        // changes.
        tokenStore.setUseLiveKitViewer(enabled)
    }

    /**
     * Only isPublic comes from the caller. The two gift flags are sent again from the current
     * collection privacy, or from a default UniverseCollectionPrivacy when no collection is
     * loaded.
     */
    fun setUniverseCollectionPublic(isPublic: Boolean) {
        viewModelScope.launch {
            val currentPrivacy = _uiState.value.universeCollection?.privacy
                ?: UniverseCollectionPrivacy()
            _uiState.value = _uiState.value.copy(
                isUniverseCollectionSaving = true,
                universeCollectionError = null,
            )
            try {
                val response = streamApi.updateMyUniverseCollectionPrivacy(
                    UniverseCollectionPrivacyRequest(
                        isPublic,
                        currentPrivacy.showSentGifts,
                        currentPrivacy.showReceivedGifts,
                    )
                )
                if (!response.isSuccessful) {
                    throw IllegalStateException(AppTexte.s(R.string.profilevm_universe_save_failed))
                }
                val updatedPrivacy = response.body()?.privacy

                // The returned privacy is applied only when both it and a loaded collection exist.
                // Otherwise the collection stays as it is until the reload below replaces it.
                _uiState.value = _uiState.value.copy(
                    isUniverseCollectionSaving = false,
                    universeCollectionError = null,
                    universeCollection = if (updatedPrivacy != null && _uiState.value.universeCollection != null) {
                        _uiState.value.universeCollection?.copy(privacy = updatedPrivacy)
                    } else {
                        _uiState.value.universeCollection
                    },
                )
                // Reloads all universe data, which replaces universeCollection with the server's
                // copy.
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
        // The status request runs in the background while the dialog opens at once below. If the
        // request fails, the dialog shows without a deletion status.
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
        // Set before the launched request can finish, so the dialog is visible before
        // deletionRequested is known.
        _uiState.value = _uiState.value.copy(showDeleteAccountDialog = true)
    }

    fun showLogoutAlert() { _uiState.value = _uiState.value.copy(showLogoutAlert = true, logoutError = null) }

    // ── from ProfileViewModel.7.kt ──

    fun showSheet(sheet: ProfileSheet) {
        // The sheet is made active first, and the loaders only fetch data for it, so the sheet
        // opens even when a load fails.
        _uiState.value = _uiState.value.copy(activeSheet = sheet)
        when (sheet) {
            ProfileSheet.FOLLOWERS -> loadFollowers()
            ProfileSheet.FOLLOWING -> loadFollowing()
            ProfileSheet.LIKERS    -> loadLikers()
            // 2FA-Sheet nur fuer NICHT-aktive Konten auto-aktivieren. Ist 2FA schon AN, nur den Status zeigen.
            ProfileSheet.TWO_FA    -> if (!_uiState.value.twoFAEnabled) setup2FA()
            ProfileSheet.DM_PRIVACY -> loadDmPrivacy()
            // Aktuellen Consent-Status laden.
            ProfileSheet.PARENTAL -> loadParentalStatus()
            // Kopplungsstatus holen, bevor das Paneel die Plattformen anzeigt.
            ProfileSheet.GAMING -> loadGamingProfile()
            // Freischalt-Status holen.
            ProfileSheet.CREATOR_VERIFICATION -> loadVerificationStatus()
            else -> {}
        }
    }

    // Eltern-Consent anfordern / erneut senden. Server-Fehlercodes werden auf lokalisierte Texte abgebildet.
    fun submitParentalConsent(context: Context, parentName: String, parentEmail: String) {
        // Only the email is required. A blank parent name is sent as null.
        val email = parentEmail.trim()
        if (email.isBlank()) {
            _uiState.value = _uiState.value.copy(
                parentalMessage = context.getString(R.string.age_gate_parent_invalid),
                parentalIsError = true,
            )
            return
        }
        val applicationContext = context.applicationContext
        // Maps server error codes to texts. All texts are resolved before the request, so the
        // launched coroutine uses only these prepared strings and not context. An unknown or
        // missing code uses fallback.
        val codeText = mapOf(
            "parent_email_invalid" to applicationContext.getString(R.string.age_gate_parent_invalid),
            "parent_email_disposable" to applicationContext.getString(R.string.age_gate_parent_disposable),
            "parent_email_is_own" to applicationContext.getString(R.string.age_gate_parent_own),
            "parent_email_not_adult" to applicationContext.getString(R.string.age_gate_parent_not_adult),
            "parent_request_too_soon" to AppTexte.s(R.string.profilevm_parent_too_soon),
            "parent_too_many_children" to AppTexte.s(R.string.profilevm_parent_too_many),
            "parent_not_applicable" to AppTexte.s(R.string.profilevm_parent_not_needed),
        )
        val fallback = applicationContext.getString(R.string.age_gate_parent_failed)
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(parentalSubmitting = true, parentalMessage = null, parentalIsError = false)
            try {
                val resp = streamApi.requestParentConsent(
                    YouthParentRequest(email = email, name = parentName.trim().ifBlank { null })
                )
                if (resp.isSuccessful) {
                    val masked = email.replace(Regex("^(.).*(@.*)$"), "$1***$2")
                    // Marks the request as pending at once. loadParentalStatus then reloads the
                    // stored consent entry.
                    _uiState.value = _uiState.value.copy(
                        parentalStatus = _uiState.value.parentalStatus.copy(status = "pending"),
                        parentalSubmitting = false,
                        parentalMessage = AppTexte.s(R.string.profilevm_parent_link_sent, masked),
                        parentalIsError = false,
                    )
                    // Neu laden, damit das Paneel den vorhandenen Consent-Eintrag zeigt.
                    loadParentalStatus()
                } else {
                    // Parses the error body as YouthErrorResponse. A missing or unparsable body
                    // gives a null code, which maps to fallback below.
                    val code = runCatching {
                        Gson().fromJson(resp.errorBody()?.string(), YouthErrorResponse::class.java)?.code
                    }.getOrNull()
                    // "parent_already_approved" is treated as success: the error flag stays off
                    // and the status is reloaded.
                    if (code == "parent_already_approved") {
                        // Bereits freigegeben; jetzt laden, damit das Paneel "Freigegeben" zeigt.
                        _uiState.value = _uiState.value.copy(
                            parentalSubmitting = false,
                            parentalMessage = AppTexte.s(R.string.profilevm_parent_already),
                            parentalIsError = false,
                        )
                        loadParentalStatus()
                    } else {
                        _uiState.value = _uiState.value.copy(
                            parentalSubmitting = false,
                            parentalMessage = codeText[code] ?: fallback,
                            parentalIsError = true,
                        )
                    }
                }
            } catch (_: Exception) {
                _uiState.value = _uiState.value.copy(parentalSubmitting = false, parentalMessage = fallback, parentalIsError = true)
            }
        }
    }

    // Gaming-Plattform synchronisieren
    fun syncGamingPlatform(platformId: String?) {
        // The gaming list is reloaded only after a successful sync. Errors change nothing.
        viewModelScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val resp = streamApi.syncGamingPlatform(mapOf("platform" to platformId) as Map<String, String>)
                if (resp.isSuccessful) loadGamingProfile()
            } catch (_: Exception) { }
        }
    }

    // Entfolgen
    fun unfollowUser(username: String) {
        viewModelScope.launch {
            // Works like followUser: success reloads the profile and its counts, and failure
            // changes nothing.
            socialRepo.unfollowUser(username).onSuccess { loadProfile() }
        }
    }

    // Gaming-Plattform trennen.
    fun unlinkGamingPlatform(platformId: String) {
        // A blank id returns without a request.
        if (platformId.isBlank()) return
        viewModelScope.launch {
            try {
                val resp = streamApi.unlinkGamingPlatform(platformId)
                if (resp.isSuccessful) loadGamingProfile()
            } catch (_: Exception) { }
        }
    }

    fun update2FACode(code: String) {
        // Input longer than six characters or containing a non-digit is ignored, and the old code
        // stays. "" passes because all is true on an empty string, so the field can be cleared.
        // Example: "12a" and "1234567" are rejected, "123456" is accepted.
        if (code.length <= 6 && code.all { it.isDigit() }) {
            _uiState.value = _uiState.value.copy(twoFAVerifyCode = code)
        }
    }

    fun update2FADisablePassword(password: String) {
        _uiState.value = _uiState.value.copy(twoFADisablePassword = password)
    }

    // ── from ProfileViewModel.8.kt ──

    fun updateAvatar(context: Context, uri: Uri?, avatarColor: String, onSuccess: () -> Unit) {
        // isSaving covers both steps. The finally block clears it whether the save succeeds or
        // fails.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true, error = null)
            try {
                if (uri != null) {
                    // The picked file is read on Dispatchers.IO because reading may block. A
                    // failed read throws and is shown through the catch below.
                    val avatarPart = withContext(Dispatchers.IO) { buildAvatarPart(context, uri) }
                    val response = streamApi.uploadAvatar(avatarPart)
                    if (!response.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.profilevm_avatar_upload_failed))
                }
                // The color is only sent when it is a hex value like #RRGGBB
                if (Pattern.compile("^#[0-9A-Fa-f]{6}$").matcher(avatarColor).matches()) {
                    val response = streamApi.updateLegacyProfile(
                        mapOf("avatar_color" to avatarColor)
                    )
                    if (!response.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.profilevm_avatar_color_failed))
                }
                // onSuccess runs before the reload. loadProfile launches its own coroutine, so the
                // finally block clears isSaving without waiting for the reload.
                onSuccess()
                loadProfile()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message ?: AppTexte.s(R.string.profilevm_avatar_save_failed))
            } finally {
                _uiState.value = _uiState.value.copy(isSaving = false)
            }
        }
    }

    /**
     * Saves in three stages: name and bio, then the email if it changed, then the status text
     * through presence. Only a failure in the first stage stops the rest.
     */
    fun updateProfile(displayName: String, bio: String, statusText: String, email: String) {
        viewModelScope.launch {
            // If the name and bio update fails, the coroutine sets the error and ends here,
            // so the email and status are not sent.
            authRepo.updateProfile(displayName, bio).onFailure { error ->
                _uiState.value = _uiState.value.copy(error = error.message ?: error.toString())
                return@launch
            }
            val normalizedCurrentEmail = _uiState.value.me?.email.orEmpty().trim()
            val normalizedNewEmail = email.trim()
            var emailError: String? = null
            if (normalizedNewEmail.isNotBlank() && !normalizedNewEmail.equals(normalizedCurrentEmail, ignoreCase = true)) {
                authRepo.updateEmail(normalizedNewEmail)
                    .onFailure { error ->
                        emailError = error.message ?: AppTexte.s(R.string.profilevm_email_save_failed)
                        _uiState.value = _uiState.value.copy(error = emailError)
                    }
            }
            // The status text is sent as custom text together with the current presence status
            try {
                // Keeps the current presence status, or "online" when none is known, and cuts the
                // custom text to 100 characters.
                val realStatus = _uiState.value.presenceStatus.ifBlank { "online" }
                streamApi.setPresence(mapOf(
                    "status" to realStatus,
                    "platform" to "android",
                    "customText" to statusText.take(100),
                ))
            } catch (_: Exception) {}
            // Stored with the same 100-character cut whether or not the presence call succeeded.
            _uiState.value = _uiState.value.copy(editStatusText = statusText.take(100))
            // The reload keeps the e-mail error visible.
            loadProfile(emailError)
        }
    }

    fun verify2FA() {
        val code = _uiState.value.twoFAVerifyCode
        // Nothing can be verified without a setup from setup2FA. The error dialog appears only
        // once a full six-digit code has been typed; shorter codes return quietly.
        val setup = _uiState.value.twoFASetup ?: run {
            if (code.length == 6) {
                _uiState.value = _uiState.value.copy(
                    twoFAError = AppTexte.s(R.string.profilevm_2fa_setup_missing),
                    showTwoFADialog = true
                )
            }
            return
        }
        // Only six-character codes are sent, and update2FACode lets only digits into the code.
        if (code.length != 6) return
        viewModelScope.launch {
            // Success turns 2FA on locally, keeps the backup codes for display and clears the
            // typed code. Failure keeps the code so it can be corrected.
            socialRepo.verify2FA(code, setup)
                .onSuccess { backupCodes ->
                    _uiState.value = _uiState.value.copy(
                        twoFAEnabled = true,
                        twoFAVerified = true,
                        twoFABackupCodes = backupCodes,
                        twoFAVerifyCode = "",
                        twoFAError = null,
                        showTwoFADialog = false
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        twoFAError = error.message ?: AppTexte.s(R.string.profilevm_code_invalid),
                        showTwoFADialog = true
                    )
                }
        }
    }
}

// Loose JSON values (Map<String, Any>): a string, or the default for a missing/blank/other value.
private fun asString(value: Any?, default: String): String =
    (value as? String)?.takeIf { it.isNotBlank() } ?: default

/**
 * The extension and the top-level asString would both compile to a static asString(Object, String)
 * in the same file class. This name keeps them apart on the JVM.
 */
@JvmName("asStringExt")
private fun Any?.asString(default: String): String = asString(this, default)

/**
 * A non-string or blank value gives null.
 */
private fun Any?.asStringOrNull(): String? = (this as? String)?.takeIf { it.isNotBlank() }

/** Reads the picked image into the multipart field the avatar upload expects. */
private fun buildAvatarPart(context: Context, uri: Uri): okhttp3.MultipartBody.Part {
    val resolver = context.contentResolver
    // Reads the whole file into memory. A null stream throws with the upload-failed text, which
    // updateAvatar then shows.
    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
        ?: throw IllegalStateException(AppTexte.s(R.string.profilevm_avatar_upload_failed))
    // Falls back to "image/jpeg" when the resolver reports no type.
    val type = resolver.getType(uri) ?: "image/jpeg"
    val body = okhttp3.RequestBody.Companion.run { bytes.toRequestBody(okhttp3.MediaType.Companion.run { type.toMediaTypeOrNull() }) }
    // The field name "avatar" and the file name "avatar.jpg" are fixed, whatever type the image
    // has.
    return okhttp3.MultipartBody.Part.createFormData("avatar", "avatar.jpg", body)
}
