/*
 * Keeps the studio effect list, a loading flag and the active effect id as state flows fed by the
 * API service. Creation starts two separate coroutines, one for the list and one for the active
 * id, so either may finish first. Selecting an effect changes the shared active id at once and
 * then sends it to the server. Exceptions are swallowed, so failed calls leave the previous values
 * in place.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.SetActiveEffectRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.StudioEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class WaveLabViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    private val _effects = MutableStateFlow<List<StudioEffect>>(emptyList())
    val effects: StateFlow<List<StudioEffect>> = _effects.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _activeEffectId = MutableStateFlow<Int?>(null)
    val activeEffectId: StateFlow<Int?> = _activeEffectId.asStateFlow()

    init {
        loadEffects()
        loadActiveEffect()
    }

    private fun loadActiveEffect() {
        viewModelScope.launch {
            try {
                val resp = api.getActiveEffect()
                // A failed response keeps the old id, but a successful one with no body sets it to
                // null.
                if (resp.isSuccessful) _activeEffectId.value = resp.body()?.effectId
            } catch (_: Exception) {}
        }
    }

    fun loadEffects() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val resp = api.getStudioEffects()
                if (resp.isSuccessful) {
                    // A successful response with a null body empties the list rather than keeping
                    // the old one.
                    val list = resp.body()?.effects ?: emptyList()
                    _effects.value = list
                }
            } catch (_: Exception) {}
            // Cleared after success and failure alike, because any exception is caught above.
            _isLoading.value = false
        }
    }

    fun setActiveEffect(effectId: Int?, mode: String) {
        // Set before the request so the selection shows at once; it reverts if the request
        // fails.
        val previous = _activeEffectId.value
        _activeEffectId.value = effectId
        viewModelScope.launch {
            val ok = try {
                api.setActiveEffect(SetActiveEffectRequest(effectId, mode)).isSuccessful
            } catch (_: Exception) { false }
            // Reverts only if no later call changed the selection; for example, pick 3 then 5, and
            // if the request for 3 fails while 5 is shown, 5 stays.
            if (!ok && _activeEffectId.value == effectId) _activeEffectId.value = previous
        }
    }
}
