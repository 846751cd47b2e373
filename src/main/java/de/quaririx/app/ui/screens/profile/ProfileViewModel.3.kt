package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.GameProfile
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.SocialRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val socialRepo: SocialRepository,
    private val streamApi: StreamApiService
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileUiState())

    private fun setup2FA() {
        viewModelScope.launch {
            socialRepo.setup2FA()
                .onSuccess { setup ->
                    _uiState.value = _uiState.value.copy(twoFactorSetupData = setup)
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(twoFAMessage = e.message, twoFAIsError = true)
                }
        }
    }

    fun addGameProfile(profile: GameProfile) {
        // Appends without checking ids, so the same id can appear twice; deleteGameProfile then
        // removes all of them.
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
                isSubmittingVerificationApplication = true,
                verificationIsError = false
            )
            // Every outcome, whether success, refused response or thrown exception, resets
            // isSubmittingVerificationApplication to false.
            try {
                val response = streamApi.applyForVerification(
                    mapOf(
                        "type" to "creator",
                        "reason" to reason.trim(),
                        "links" to links.trim()
                    )
                )
                if (response.isSuccessful) {
                    // A null body becomes an empty map, so the lookups below find no keys instead
                    // of failing.
                    val body = response.body() ?: emptyMap()
                    _uiState.value = _uiState.value.copy(
                        error = null,
                        verificationStatus = asString(body["status"], "pending"),
                        verificationMessage = asString(body["message"], AppTexte.s(R.string.profilevm_verify_submitted)),
                        isSubmittingVerificationApplication = false,
                        verificationIsError = false
                    )
                    loadVerificationStatus()
                } else {
                    // The raw error body text is shown as the message when present.
                    _uiState.value = _uiState.value.copy(
                        verificationMessage = response.errorBody()?.string() ?: AppTexte.s(R.string.profilevm_verify_failed),
                        isSubmittingVerificationApplication = false,
                        verificationIsError = true
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    verificationMessage = e.message ?: AppTexte.s(R.string.profilevm_verify_failed),
                    isSubmittingVerificationApplication = false,
                    verificationIsError = true
                )
            }
        }
    }

    fun cancelDeletionRequest() {
        viewModelScope.launch {
            // Resolved once before the call: it is the message for a refused request and is also
            // embedded in the network-error text.
            val netErr = AppTexte.s(R.string.profilevm_deletion_support)
            try {
                val response = streamApi.cancelDeletionRequest()
                if (response.isSuccessful) {
                    // Success clears the pending flag, status and message together so no stale
                    // deletion state remains.
                    _uiState.value = _uiState.value.copy(
                        showDeleteTypeDialog = false,
                        deletionStatus = null,
                        isDeletionPending = false,
                        deletionSupportMessage = null
                    )
                } else {
                    _uiState.value = _uiState.value.copy(deletionSupportMessage = netErr)
                }
            } catch (_: Exception) {
                // A thrown exception wraps the support text in the network-error message, unlike a
                // refused response.
                _uiState.value = _uiState.value.copy(deletionSupportMessage = AppTexte.s(R.string.profilevm_network_error_support, netErr))
            }
        }
    }

    fun confirmDeleteAccountStep1() {
        // Swaps dialogs so the type dialog and the confirm dialog are never shown together.
        _uiState.value = _uiState.value.copy(showDeleteConfirmDialog = true, showDeleteTypeDialog = false)
    }

    fun deleteGameProfile(id: String) {
        _uiState.value = _uiState.value.copy(
            gameProfiles = _uiState.value.gameProfiles.filter { it.id != id }
        )
    }

    fun disable2FA() {
        // The password comes from state, not a parameter; a blank or whitespace-only value is
        // rejected without any request.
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
                    // Success also clears the stored password and any backup codes still held in
                    // state.
                    _uiState.value = _uiState.value.copy(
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

    fun dismissDeleteAccountDialog() {
        _uiState.value = _uiState.value.copy(
            showDeleteConfirmDialog = false,
            showDeleteTypeDialog = false,
            deletionSupportMessage = null
        )
    }

}
