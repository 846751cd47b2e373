/*
 * Runs the post-sign-in age check as a state machine exposed through state. start reads the
 * profile once: guests and unreadable profiles get Done, users without a birth date get
 * NeedBirthDate, and everyone else goes to checkParent. submitBirthDate and submitParent first
 * show a busy state, then replace it with the result of one API call. An under-13 result ends the
 * auth session and stops at Under13.
 */
package de.quaririx.app.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.YouthBirthDateRequest
import de.quaririx.app.data.model.YouthErrorResponse
import de.quaririx.app.data.model.YouthParentRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.AuthRepository
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AgeGateViewModel @Inject constructor(
    private val api: StreamApiService,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _state = MutableStateFlow<AgeGateState>(AgeGateState.Checking)
    val state: StateFlow<AgeGateState> = _state.asStateFlow()

    /**
     * Only the first start call launches the lookup; the flag is never reset, so later calls leave
     * the current state alone.
     */
    private var started = false

    fun start() {
        if (started) return
        started = true
        viewModelScope.launch {
            // An exception, a non-2xx response or a missing body all yield null here, and the next
            // line treats that like a guest.
            val me = runCatching { api.getAgeGateMe() }.getOrNull()?.takeIf { it.isSuccessful }?.body()?.user
            // Gäste: kein Altersabfrage-Pfad.
            if (me == null || me.isGuest) { _state.value = AgeGateState.Done; return@launch }
            if (me.birthDate.isNullOrBlank()) { _state.value = AgeGateState.NeedBirthDate(); return@launch }
            checkParent()
        }
    }

    /**
     * Reads the code field of a JSON error body. A null body returns null, and a malformed body or
     * any thrown error also becomes null, so callers use their generic text.
     */
    private fun errorCode(body: String?): String? {
        return try { Gson().fromJson(body, YouthErrorResponse::class.java)?.code } catch (_: Throwable) { null }
    }

    /**
     * Geburtsdatum speichern. <13 → Stream-Logout + Sperrseite. Sonst Elternstand
     * holen: nicht nötig/Fehler → Done; ausstehend → Warteseite; sonst Elterngate.
     */
    fun submitBirthDate(
        isoDate: String,
        invalidText: String,
        lockedText: String
    ) {
        // Busy shows at once, and every branch below replaces it with a non-busy state.
        _state.value = AgeGateState.NeedBirthDate(busy = true)
        viewModelScope.launch {
            val resp = runCatching { api.setYouthBirthDate(YouthBirthDateRequest(isoDate)) }.getOrNull()
            if (resp == null) {
                _state.value = AgeGateState.NeedBirthDate(error = invalidText); return@launch
            }
            if (!resp.isSuccessful) {
                // Only birth_date_locked gets its own text; other codes and unparseable bodies
                // show invalidText.
                val code = errorCode(resp.errorBody()?.string())
                _state.value = AgeGateState.NeedBirthDate(
                    error = if (code == "birth_date_locked") lockedText else invalidText
                )
                return@launch
            }
            if (resp.body()?.band == "under13") {
                // <13: Stream-Sitzung beenden, Sperrseite.
                runCatching { authRepository.logout() }
                _state.value = AgeGateState.Under13; return@launch
            }
            checkParent()
        }
    }

    private suspend fun checkParent() {
        val status = runCatching { api.getYouthStatus() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
        // A failed or unreadable status call counts as no parent requirement and ends in Done.
        if (status == null || !status.parentRequired) { _state.value = AgeGateState.Done; return }
        if (status.parent?.status == "pending") {
            // The second argument is false here and true after submitParent succeeds.
            _state.value = AgeGateState.ParentPending(status.parent?.emailHint, false)
        } else {
            _state.value = AgeGateState.NeedParent()
        }
    }

    fun submitParent(email: String, messages: Map<String, String>, fallback: String) {
        _state.value = AgeGateState.NeedParent(busy = true)
        viewModelScope.launch {
            val resp = runCatching { api.requestParentConsent(YouthParentRequest(email.trim())) }.getOrNull()
            if (resp == null) { _state.value = AgeGateState.NeedParent(error = fallback); return@launch }
            if (resp.isSuccessful) {
                // Erstes Zeichen und Domain behalten, Rest maskieren.
                val masked = Pattern.compile("^(.).*(@.*)$").matcher(email.trim()).replaceAll("$1***$2")
                _state.value = AgeGateState.ParentPending(masked, true)
                return@launch
            }
            val code = errorCode(resp.errorBody()?.string())
            // Geschäftsregeln: bereits freigegeben / nicht mehr Gate-pflichtig → durchlassen.
            if (code == "parent_already_approved" || code == "parent_not_applicable") {
                _state.value = AgeGateState.Done; return@launch
            }
            // Codes missing from messages, including a null code, show fallback.
            _state.value = AgeGateState.NeedParent(error = messages[code] ?: fallback)
        }
    }

    /**
     * Goes back from the pending screen to an empty parent form with no error.
     */
    fun changeParent() { _state.value = AgeGateState.NeedParent() }
    /**
     * Leaves the gate from any state.
     */
    fun dismiss() { _state.value = AgeGateState.Done }
}
