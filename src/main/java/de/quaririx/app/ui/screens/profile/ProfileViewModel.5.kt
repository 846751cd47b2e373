package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.AuthRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
  private val authRepo: AuthRepository,
  private val streamApi: StreamApiService,
) : ViewModel() {

  private val _uiState = MutableStateFlow(ProfileUiState())

  fun loadProfileQr(force: Boolean) {
    // A cached QR is kept unless the caller forces a reload.
    if (!force && _uiState.value.profileQr != null) return
    viewModelScope.launch {
      _uiState.value =
          _uiState.value.copy(isLoadingQr = true, qrError = null)
      try {
        val resp = streamApi.getProfileQr()
        val body = if (resp.isSuccessful) resp.body() else null
        // An HTTP failure, an empty body and a body with ok = false all show the same generic
        // message.
        if (body == null || !body.ok) {
          _uiState.value =
              _uiState.value.copy(
                  isLoadingQr = false,
                  qrError = AppTexte.s(R.string.profilevm_qr_load_failed))
          return@launch
        }
        _uiState.value =
            _uiState.value.copy(isLoadingQr = false, profileQr = resp.body(), qrError = null)
      } catch (e: Exception) {
        _uiState.value =
            _uiState.value.copy(
                isLoadingQr = false,
                qrError = e.message ?: AppTexte.s(R.string.profilevm_qr_load_failed))
      }
    }
  }

  fun loadVerificationStatus() {
    viewModelScope.launch {
      try {
        val resp = streamApi.getVerificationStatus()
        // A failed response keeps the previous verification state.
        if (!resp.isSuccessful) return@launch
        val body = resp.body().orEmpty()
        // "status" wins over "verification_status". If neither is given, the cached user's
        // verified flag decides between "approved" and "none".
        val status =
            body["status"].asString(
                body["verification_status"].asString(
                    if (_uiState.value.user?.isVerified == true) "approved" else "none"))
        // The reject reason is taken from the first key present, in the order message, reason,
        // reject_reason.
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

  fun logout(onComplete: () -> Unit) {
    // This guard stops a second tap from starting a parallel logout while one is running.
    if (_uiState.value.isLoggingOut) return
    viewModelScope.launch {
      _uiState.value = _uiState.value.copy(isLoggingOut = true, logoutError = null)
      try {
        authRepo.logout()
        _uiState.value =
            _uiState.value.copy(
                showLogoutDialog = false, isLoggingOut = false, logoutError = null)
        // This runs only after a successful logout. On failure the dialog stays open and shows the
        // error.
        onComplete()
      } catch (e: Exception) {
        _uiState.value =
            _uiState.value.copy(
                isLoggingOut = false, logoutError = AppTexte.s(R.string.settings_logout_error))
      }
    }
  }

  fun refreshSocialStats() {
    // Nothing happens until a user with a username is loaded.
    _uiState.value.user?.username?.let { loadSocialStats(it) }
  }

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
          // The caller is notified only when the server accepts the request.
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

  fun saveDmPrivacy(privacy: String) {
    viewModelScope.launch {
      try {
        streamApi.setDmPrivacy(mapOf("dm_privacy" to privacy))
        _uiState.value = _uiState.value.copy(dmPrivacy = privacy)
      } catch (_: Exception) {}
    }
  }
}
