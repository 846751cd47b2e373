/*
 * Loads notification settings from the API into a state flow and saves single toggles back. load
 * reads the settings map and turns each loosely typed value into a Boolean with asBool. set flips
 * a toggle locally at once and sends only that key. If the save fails, set records the error and
 * calls load so the toggles match the server again, and saveError carries the message into that
 * reload.
 */
package de.quaririx.app.ui.screens.profile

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
class NotificationSettingsViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    private val _state = MutableStateFlow(NotificationSettingsUiState())
    val state: StateFlow<NotificationSettingsUiState> = _state.asStateFlow()

    // Save error that the next load keeps visible instead of clearing it.
    private var saveError: String? = null

    init { load() }

    fun load() {
        viewModelScope.launch {
            // also hands the pending save error to this load and clears the field in the same
            // step, so the error is shown only once; with no pending error, any old error is
            // cleared.
            _state.value = _state.value.copy(isLoading = true, error = saveError.also { saveError = null })
            try {
                val res = api.getSettings()
                // A failed HTTP response becomes an exception carrying the error body as its
                // message; a null body gives a null message, so the catch shows the fallback text.
                if (!res.isSuccessful) throw IllegalStateException(res.errorBody()?.string())
                // A missing body counts as an empty map, so every toggle falls back to true.
                val s = res.body() ?: emptyMap()
                _state.value = _state.value.copy(
                    isLoading = false,
                    streamLive = asBool(s["notification_stream_live"], true),
                    messages = asBool(s["notification_messages"], true),
                    gifts = asBool(s["notification_gifts"], true),
                    battles = asBool(s["notification_battles"], true),
                    follows = asBool(s["notification_follows"], true),
                    mentions = asBool(s["notification_mentions"], true),
                )
            } catch (e: Exception) {
                _state.value = _state.value.copy(isLoading = false, error = e.message ?: AppTexte.s(R.string.notifset_load_failed))
            }
        }
    }

    fun set(key: String, value: Boolean) {
        // Optimistisch umschalten, dann speichern; bei Fehler neu laden.
        _state.value = _state.value.withSetting(key, value).copy(isSaving = true, error = null)
        viewModelScope.launch {
            try {
                val res = api.updateSettings(mapOf(key to value))
                if (!res.isSuccessful) throw IllegalStateException(res.errorBody()?.string())
                _state.value = _state.value.copy(isSaving = false)
            } catch (e: Exception) {
                saveError = e.message ?: AppTexte.s(R.string.notifset_save_failed)
                _state.value = _state.value.copy(isSaving = false, error = saveError)
                // Reloading replaces the optimistic value with the server's value, and the save
                // error stays visible unless the reload itself fails.
                load()
            }
        }
    }

    /**
     * The keys match those load reads, so the name sent to updateSettings is the one read back
     * later.
     */
    private fun NotificationSettingsUiState.withSetting(key: String, value: Boolean) = when (key) {
        "notification_stream_live" -> copy(streamLive = value)
        "notification_messages" -> copy(messages = value)
        "notification_gifts" -> copy(gifts = value)
        "notification_battles" -> copy(battles = value)
        "notification_follows" -> copy(follows = value)
        "notification_mentions" -> copy(mentions = value)
        else -> this
    }
}

// Settings values arrive loosely typed (Boolean, number or string); missing or unreadable ones
// give the default.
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
