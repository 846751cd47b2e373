/*
 * Holds the restream target list, the loading flag and the error message as StateFlows for the UI.
 * Construction starts one load at once. loadTargets fills the list from the API, or from a fixed
 * default set when the response is unsuccessful. toggleTarget flips one target's enabled flag in
 * the current list.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WaveStreamViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    private val _targets = MutableStateFlow<List<RestreamTarget>>(emptyList())
    val targets: StateFlow<List<RestreamTarget>> = _targets

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        loadTargets()
    }

    fun loadTargets() {
        viewModelScope.launch {
            // The flag is set before the request and cleared in finally, so loading ends after
            // success, fallback and exception alike.
            _isLoading.value = true
            try {
                val response = api.getRestreamTargets()
                if (response.isSuccessful) {
                    // A successful response with no body yields an empty list.
                    _targets.value = response.body() ?: emptyList()
                } else {
                    // Fallback: Standard-Ziele anzeigen
                    _targets.value = listOf(
                        RestreamTarget(1, "twitch", "Twitch", "rtmp://live.twitch.tv/app", "", false),
                        RestreamTarget(2, "youtube", "YouTube Live", "rtmp://a.rtmp.youtube.com/live2", "", false),
                        RestreamTarget(3, "kick", "Kick", "rtmp://fa723fc1b171.global-contribute.live-video.net/app", "", false),
                        RestreamTarget(4, "tiktok", AppTexte.s(R.string.wavestream_shortvideo_live), "rtmp://push.tiktok.com/live", "", false)
                    )
                }
            } catch (e: Exception) {
                // On an exception the current targets stay as they were and only the message is
                // exposed, which may itself be null.
                _error.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun toggleTarget(id: Int) {
        // This builds a new list so the StateFlow emits. An id that matches nothing gives an equal
        // list, and StateFlow does not emit a value equal to the current one.
        _targets.value = _targets.value.map {
            if (it.id == id) it.copy(enabled = !it.enabled) else it
        }
    }
}
