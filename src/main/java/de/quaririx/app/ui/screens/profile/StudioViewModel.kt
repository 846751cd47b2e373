/*
 * Backs a creator studio screen with one StudioUiState in a StateFlow that the UI observes and
 * that every action rewrites through update. loadAll fetches analytics, checklist, wallet, payouts
 * and the current user, then merges them in a single update. requestPayout, updateProfile and
 * changePassword validate their input, set their own in-progress flag, call the API and end with
 * either successMessage or error. Successful payouts and profile edits call loadAll again, and
 * both messages stay set until clearMessages resets them.
 */
package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.PasswordChangeRequest
import de.quaririx.app.data.model.PayoutRequest
import de.quaririx.app.data.model.ProfileUpdateRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.AuthRepository
import de.quaririx.app.domain.repository.WalletRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudioViewModel @Inject constructor(
    private val api: StreamApiService,
    private val authRepository: AuthRepository,
    private val walletRepository: WalletRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(StudioUiState())
    val state: StateFlow<StudioUiState> = _state.asStateFlow()

    /**
     * Data loads once when the ViewModel is created; callers use loadAll again to refresh.
     */
    init { loadAll() }

    fun loadAll() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                // The calls run one after another. A failed HTTP response gives a null body and a
                // failed repository call gives null through getOrNull, so those fields end up null
                // without an error. Only a thrown exception reaches the catch.
                val analytics = api.getAnalyticsSummary().body()
                val checklist = api.getCreatorChecklist().body()
                val wallet = walletRepository.getWallet().getOrNull()
                val payoutsResp = api.getWalletPayouts().body()
                val me = authRepository.getMe().getOrNull()
                _state.update {
                    it.copy(
                        isLoading = false, analytics = analytics, checklist = checklist,
                        wallet = wallet, payouts = payoutsResp?.payouts ?: emptyList(), user = me
                    )
                }
            } catch (e: Exception) {
                // copy keeps the analytics, wallet and other data from an earlier load, so the
                // screen shows stale data next to the error.
                _state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    /**
     * Each failed check sets error and returns before any request, so payoutInProgress is never
     * touched. The amount range is inclusive: 19_999 gets the minimum error and 100_000 passes.
     */
    fun requestPayout(credits: Long, method: String, contact: String) {
        val cleanMethod = method.trim().lowercase()
        val cleanContact = contact.trim()
        if (credits < 20_000) {
            _state.update { it.copy(error = AppTexte.s(R.string.studiovm_min_amount)) }
            return
        }
        if (credits > 100_000) {
            _state.update { it.copy(error = AppTexte.s(R.string.studiovm_max_amount)) }
            return
        }
        // The method is trimmed and lowercased first, so " PayPal " is accepted as "paypal".
        if (cleanMethod !in setOf("paypal", "stripe")) {
            _state.update { it.copy(error = AppTexte.s(R.string.studiovm_choose_method)) }
            return
        }
        // The trimmed contact needs at least 3 characters, and for paypal it must also contain
        // "@". For example, "a@b" passes while "abc" fails with the PayPal email message. For
        // stripe only the length is checked.
        if (cleanContact.length < 3 || (cleanMethod == "paypal" && "@" !in cleanContact)) {
            _state.update { it.copy(error = if (cleanMethod == "paypal") AppTexte.s(R.string.studiovm_paypal_email_required) else AppTexte.s(R.string.studiovm_stripe_required)) }
            return
        }

        viewModelScope.launch {
            _state.update { it.copy(payoutInProgress = true, error = null) }
            try {
                val resp = api.requestWalletPayout(PayoutRequest(credits, cleanMethod, cleanContact))
                if (resp.isSuccessful) {
                    // The server's message wins, with the localized text as fallback.
                    _state.update { it.copy(payoutInProgress = false, successMessage = resp.body()?.message ?: AppTexte.s(R.string.studiovm_payout_requested)) }
                    // loadAll launches its own coroutine and reloads the wallet balance and payout
                    // list after the new request.
                    loadAll()
                } else {
                    _state.update { it.copy(payoutInProgress = false, error = AppTexte.s(R.string.studiovm_error, resp.errorBody()?.string().toString())) }
                }
            } catch (e: Exception) {
                _state.update { it.copy(payoutInProgress = false, error = e.message) }
            }
        }
    }

    fun updateProfile(displayName: String, bio: String) {
        viewModelScope.launch {
            _state.update { it.copy(profileUpdateInProgress = true, error = null) }
            try {
                // Blank fields are sent as null, so a whitespace-only display name becomes null in
                // the request.
                val resp = api.updateProfile(ProfileUpdateRequest(displayName.takeIf { it.isNotBlank() }, bio.takeIf { it.isNotBlank() }))
                if (resp.isSuccessful) {
                    _state.update { it.copy(profileUpdateInProgress = false, successMessage = AppTexte.s(R.string.studiovm_profile_saved)) }
                    loadAll()
                } else {
                    _state.update { it.copy(profileUpdateInProgress = false, error = AppTexte.s(R.string.studiovm_save_failed)) }
                }
            } catch (e: Exception) { _state.update { it.copy(profileUpdateInProgress = false, error = e.message) } }
        }
    }

    fun changePassword(current: String, newPw: String) {
        // Only the length is checked locally, so "12345" is rejected before any request.
        if (newPw.length < 6) {
            _state.update { it.copy(error = AppTexte.s(R.string.studiovm_password_min)) }
            return
        }
        viewModelScope.launch {
            // Uses the same profileUpdateInProgress flag as updateProfile. Unlike updateProfile, a
            // success here does not trigger a reload.
            _state.update { it.copy(profileUpdateInProgress = true, error = null) }
            try {
                val resp = api.changePassword(PasswordChangeRequest(current, newPw))
                if (resp.isSuccessful) {
                    _state.update { it.copy(profileUpdateInProgress = false, successMessage = AppTexte.s(R.string.studiovm_password_changed)) }
                } else {
                    // Any unsuccessful response is reported as a wrong password, whatever its
                    // status code.
                    _state.update { it.copy(profileUpdateInProgress = false, error = AppTexte.s(R.string.studiovm_wrong_password)) }
                }
            } catch (e: Exception) { _state.update { it.copy(profileUpdateInProgress = false, error = e.message) } }
        }
    }

    fun clearMessages() {
        _state.update { it.copy(error = null, successMessage = null) }
    }
}
