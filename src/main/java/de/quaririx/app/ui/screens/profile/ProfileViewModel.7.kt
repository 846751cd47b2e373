package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.YouthErrorResponse
import de.quaririx.app.data.model.YouthParentRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.SocialRepository
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val socialRepo: SocialRepository,
    private val streamApi: StreamApiService
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    fun showSheet(sheet: ProfileSheet) {
        // The sheet is set first so it opens before its data arrives.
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
        val email = parentEmail.trim()
        // A blank address shows the invalid-address text without sending any request.
        if (email.isBlank()) {
            _uiState.value = _uiState.value.copy(
                parentalMessage = context.getString(R.string.age_gate_parent_invalid),
                parentalIsError = true,
            )
            return
        }
        // All texts are resolved before launch, so the coroutine holds only strings and not the
        // passed Context.
        val applicationContext = context.applicationContext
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
            // Clears the previous message and error flag so an old result isn't shown while the
            // request runs.
            _uiState.value = _uiState.value.copy(parentalLoading = true, parentalMessage = null, parentalIsError = false)
            try {
                val resp = streamApi.requestParentConsent(
                    YouthParentRequest(parentEmail = email, parentName = parentName.trim().ifBlank { null })
                )
                if (resp.isSuccessful) {
                    val masked = email.replace(Regex("^(.).*(@.*)$"), "$1***$2")
                    _uiState.value = _uiState.value.copy(
                        parentalStatus = _uiState.value.parentalStatus.copy(status = "pending"),
                        parentalLoading = false,
                        parentalMessage = AppTexte.s(R.string.profilevm_parent_link_sent, masked),
                        parentalIsError = false,
                    )
                    // Neu laden, damit das Paneel den vorhandenen Consent-Eintrag zeigt.
                    loadParentalStatus()
                } else {
                    // Any parse failure, empty error body or missing code gives null, which then
                    // falls through to the generic failure text.
                    val code = runCatching {
                        Gson().fromJson(resp.errorBody()?.string(), YouthErrorResponse::class.java)?.code
                    }.getOrNull()
                    // This code is treated as success, so the message isn't flagged as an error.
                    if (code == "parent_already_approved") {
                        // Bereits freigegeben; jetzt laden, damit das Paneel "Freigegeben" zeigt.
                        _uiState.value = _uiState.value.copy(
                            parentalLoading = false,
                            parentalMessage = AppTexte.s(R.string.profilevm_parent_already),
                            parentalIsError = false,
                        )
                        loadParentalStatus()
                    } else {
                        _uiState.value = _uiState.value.copy(
                            parentalLoading = false,
                            parentalMessage = codeText[code] ?: fallback,
                            parentalIsError = true,
                        )
                    }
                }
            } catch (_: Exception) {
                _uiState.value = _uiState.value.copy(parentalLoading = false, parentalMessage = fallback, parentalIsError = true)
            }
        }
    }

    // Gaming-Plattform synchronisieren
    fun syncGamingPlatform(platformId: String?) {
        viewModelScope.launch {
            try {
                // A null platformId is sent as a null map value. Failures are silent, and the
                // profile is reloaded only on success.
                val resp = streamApi.syncGamingPlatform(mapOf("platform" to platformId))
                if (resp.isSuccessful) loadGamingProfile()
            } catch (_: Exception) { }
        }
    }

    // Entfolgen
    fun unfollowUser(username: String) {
        viewModelScope.launch {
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
        // Only up to six digits are accepted. Other input is ignored and the previous code is
        // kept. An empty string passes, so the field can be cleared.
        if (code.length <= 6 && code.all { it.isDigit() }) {
            _uiState.value = _uiState.value.copy(twoFACode = code)
        }
    }

    fun update2FADisablePassword(password: String) {
        _uiState.value = _uiState.value.copy(twoFADisablePassword = password)
    }

}
