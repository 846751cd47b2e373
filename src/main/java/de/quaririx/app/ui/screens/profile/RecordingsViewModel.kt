/*
 * Loads the recordings list from the stream API into a state flow, with a flag that is true while
 * a request runs. Construction starts one load, and calling load repeats it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecordingsViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    private val _recordings = MutableStateFlow<List<Recording>>(emptyList())
    val recordings: StateFlow<List<Recording>> = _recordings.asStateFlow()

    /**
     * Starts true, matching the load launched from init.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            try {
                val response = api.getRecordings()
                if (response.isSuccessful) {
                    // A null body yields an empty list, while an unsuccessful response or a caught
                    // exception keeps the previous list unchanged.
                    _recordings.value = response.body().orEmpty()
                }
            } catch (_: Exception) { }
            // Reached after success, an unsuccessful response or a caught exception, so the flag
            // is cleared in each of these cases.
            _loading.value = false
        }
    }
}
