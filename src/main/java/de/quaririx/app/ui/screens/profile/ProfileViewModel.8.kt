package de.quaririx.app.ui.screens.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.AuthRepository
import de.quaririx.app.domain.repository.SocialRepository
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Pattern
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    private val socialRepo: SocialRepository,
    private val streamApi: StreamApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())

    fun updateAvatar(context: Context, uri: Uri?, avatarColor: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true, error = null)
            try {
                if (uri != null) {
                    val avatarPart = withContext(Dispatchers.IO) { buildAvatarPart(context, uri) }
                    val response = streamApi.uploadAvatar(avatarPart)
                    // A failed upload throws, which skips the color update and onSuccess. The
                    // catch block shows the message.
                    if (!response.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.profilevm_avatar_upload_failed))
                }
                // The color is only sent when it is a hex value like #RRGGBB
                if (Pattern.compile("^#[0-9A-Fa-f]{6}$").matcher(avatarColor).matches()) {
                    val response = streamApi.updateLegacyProfile(
                        mapOf("avatar_color" to avatarColor)
                    )
                    if (!response.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.profilevm_avatar_color_failed))
                }
                onSuccess()
                loadProfile()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message ?: AppTexte.s(R.string.profilevm_avatar_save_failed))
            } finally {
                // Runs after both success and failure, so the saving flag is always cleared.
                _uiState.value = _uiState.value.copy(isSaving = false)
            }
        }
    }

    fun updateProfile(displayName: String, bio: String, statusText: String, email: String) {
        viewModelScope.launch {
            // If the name and bio update fails, the coroutine ends here without setting an error,
            // so the email and status are not sent.
            authRepo.updateProfile(displayName, bio).onFailure { return@launch }
            val normalizedCurrentEmail = _uiState.value.me?.email.orEmpty().trim()
            val normalizedNewEmail = email.trim()
            // The email is only sent when it is non-blank and differs from the stored one after
            // trimming, ignoring case. A failure only sets the error and the status update still
            // runs.
            if (normalizedNewEmail.isNotBlank() && !normalizedNewEmail.equals(normalizedCurrentEmail, ignoreCase = true)) {
                authRepo.updateEmail(normalizedNewEmail)
                    .onFailure { error ->
                        _uiState.value = _uiState.value.copy(error = error.message ?: AppTexte.s(R.string.profilevm_email_save_failed))
                    }
            }
            // The status text is sent as custom text together with the current presence status
            try {
                // A blank presence falls back to "online" so the custom text can still be sent.
                val realStatus = _uiState.value.presenceStatus.ifBlank { "online" }
                streamApi.setPresence(mapOf(
                    "status" to realStatus,
                    "platform" to "android",
                    "customText" to statusText.take(100),
                ))
            } catch (_: Exception) {}
            // The local status text is set even when setPresence failed, because that exception is
            // swallowed.
            _uiState.value = _uiState.value.copy(editStatusText = statusText.take(100))
            loadProfile()
        }
    }

    fun verify2FA() {
        val code = _uiState.value.twoFAVerifyCode
        // Without a setup, only a complete 6-character code reports the missing setup. Shorter
        // input returns silently.
        val setup = _uiState.value.twoFASetup ?: run {
            if (code.length == 6) {
                _uiState.value = _uiState.value.copy(
                    twoFAError = AppTexte.s(R.string.profilevm_2fa_setup_missing),
                    showTwoFADialog = true
                )
            }
            return
        }
        if (code.length != 6) return
        viewModelScope.launch {
            socialRepo.verify2FA(code, setup)
                .onSuccess { backupCodes ->
                    _uiState.value = _uiState.value.copy(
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
