/*
 * Fetches parental-control settings from the stream API, lets the screen edit them locally and
 * sends them back on save. All state lives in one immutable UI state held in _state; every change
 * replaces it with a copy, and the screen observes it through the read-only flow. Loading starts
 * on construction and can be rerun. Editing a field clears any shown message. Saving checks the
 * PIN first and then sends the state as it was at that moment.
 */
package de.quaririx.app.ui.screens.parental

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ParentalControlsViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    private val _state = MutableStateFlow(ParentalControlsUiState())
    val state: StateFlow<ParentalControlsUiState> = _state.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, message = null, isError = false)
            try {
                val resp = api.getSettings()
                // A non-successful response is turned into an exception so the catch branch
                // reports it. The error body text becomes the message, or the localized fallback
                // when that text is null.
                if (!resp.isSuccessful) throw IllegalStateException(resp.errorBody()?.string())
                // A missing body becomes an empty map, so every field falls back to its default,
                // for example 120 minutes and restrictAdult true.
                val s = resp.body().orEmpty()
                // The daily limit is clamped to 15..480, so a stored 600 shows as 480 and a stored
                // 5 shows as 15.
                _state.value = _state.value.copy(
                    isLoading = false,
                    pinEnabled = asBool(s["parental_pin_enabled"], false),
                    pin = asString(s["parental_pin"], ""),
                    restrictAdult = asBool(s["parental_restrict_adult"], true),
                    restrictGifts = asBool(s["parental_restrict_gifts"], false),
                    maxDailyMinutes = asInt(s["parental_daily_minutes"], 120).coerceIn(15, 480),
                    chatEnabled = asBool(s["parental_chat_enabled"], true)
                )
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    isLoading = false,
                    message = e.message ?: AppTexte.s(R.string.parental_load_failed),
                    isError = true
                )
            }
        }
    }

    /**
     * Each setter clears message and isError, so a previous load or save result disappears as soon
     * as the user edits something.
     */
    fun setPinEnabled(v: Boolean) { _state.value = _state.value.copy(message = null, isError = false, pinEnabled = v) }

    // Keeps only digits, at most four.
    fun setPin(value: String) {
        val filtered = value.filter { it.isDigit() }.take(4)
        _state.value = _state.value.copy(message = null, isError = false, pin = filtered)
    }
    fun setRestrictAdult(v: Boolean) { _state.value = _state.value.copy(message = null, isError = false, restrictAdult = v) }
    fun setRestrictGifts(v: Boolean) { _state.value = _state.value.copy(message = null, isError = false, restrictGifts = v) }
    /**
     * Uses the same 15..480 range as load, so the state never holds a limit outside it.
     */
    fun setMaxDailyMinutes(v: Int) { _state.value = _state.value.copy(message = null, isError = false, maxDailyMinutes = v.coerceIn(15, 480)) }
    fun setChatEnabled(v: Boolean) { _state.value = _state.value.copy(message = null, isError = false, chatEnabled = v) }

    fun save() {
        // Only this snapshot is sent, so edits made while the request is running are not included
        // in this save.
        val s = _state.value
        // A four-digit PIN is required only while the PIN is enabled. A disabled PIN is saved as
        // it stands, even when it is empty.
        if (s.pinEnabled && s.pin.length != 4) {
            _state.value = s.copy(message = AppTexte.s(R.string.parental_pin_required), isError = true)
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(isSaving = true, message = null, isError = false)
            try {
                val body = mapOf(
                    "parental_pin_enabled" to s.pinEnabled,
                    "parental_pin" to s.pin,
                    "parental_restrict_adult" to s.restrictAdult,
                    "parental_restrict_gifts" to s.restrictGifts,
                    "parental_daily_minutes" to s.maxDailyMinutes,
                    "parental_chat_enabled" to s.chatEnabled
                )
                val resp = api.updateSettings(body)
                if (!resp.isSuccessful) throw IllegalStateException(resp.errorBody()?.string())
                // Success is reported as a non-error message. The fields are not reloaded from the
                // server.
                _state.value = _state.value.copy(isSaving = false, message = AppTexte.s(R.string.parental_saved), isError = false)
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    isSaving = false,
                    message = e.message ?: AppTexte.s(R.string.parental_save_failed),
                    isError = true
                )
            }
        }
    }
}

// Settings come back as a loose map (Gson: Boolean, Double, String); these read one value with a
// default for missing or unreadable entries.
private fun asBool(value: Any?, default: Boolean): Boolean = when (value) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    is String -> when (value.trim().lowercase()) {
        "1", "true" -> true
        "0", "false" -> false
        else -> default
    }
    else -> default
}

private fun asString(value: Any?, default: String): String = when (value) {
    // Null gives the default. Any other non-string, non-number value is turned into text with
    // toString.
    null -> default
    is String -> value
    // A numeric PIN may arrive as a Double (1234.0); it is written back as digits.
    is Number -> value.toLong().toString()
    else -> value.toString()
}

/**
 * A string such as "90.5" parses as a Double and truncates to 90. A string that does not parse
 * falls back to the default.
 */
private fun asInt(value: Any?, default: Int): Int = when (value) {
    is Number -> value.toInt()
    is String -> value.trim().toDoubleOrNull()?.toInt() ?: default
    else -> default
}
