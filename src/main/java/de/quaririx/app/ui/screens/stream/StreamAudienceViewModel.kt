/*
 * Fetches a stream's audience snapshot on the IO dispatcher and publishes each outcome as one
 * immutable UI state through a read-only StateFlow. Every load call cancels the previous job
 * first, so a stale request cannot overwrite a newer room's state. Earlier data survives reloads
 * of the same room and is dropped on a room change. Failures keep that data beside an error text
 * chosen by HTTP status or connection failure.
 */
package de.quaririx.app.ui.screens.stream

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Datenquelle für den Hörer-Sheet: ruft den Hörer-Snapshot eines Streams über
 * [StreamApiService] ab und hält ihn als [StreamAudienceUiState].
 */
@HiltViewModel
class StreamAudienceViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    private val _state = MutableStateFlow(StreamAudienceUiState())
    val state: StateFlow<StreamAudienceUiState> = _state.asStateFlow()

    /**
     * Holds the running load so the next call, or a blank id, can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Lädt den Snapshot für [roomId] neu — bei einem Raum-Wechsel ohne die alten Daten.
     * Ein vorheriger Ladevorgang wird dabei abgebrochen.
     */
    fun load(roomId: String) {
        val cleanId = roomId.trim()
        // A blank id, such as "  " trimmed to "", leaves only an error, with no room id and no
        // data.
        if (cleanId.isBlank()) {
            loadJob?.cancel()
            _state.value = StreamAudienceUiState(error = AppTexte.s(R.string.audsheet_no_stream))
            return
        }
        loadJob?.cancel()
        // Old data is kept only when the trimmed id matches the current room: reloading "abc"
        // after "abc" keeps it, while switching to "xyz" clears it.
        val previousData = _state.value.data.takeIf { _state.value.roomId == cleanId }
        _state.value = StreamAudienceUiState(roomId = cleanId, data = previousData, loading = true)
        loadJob = viewModelScope.launch {
            // The try expression yields either a success or an error state, which is written in
            // one assignment.
            _state.value = try {
                val response = withContext(Dispatchers.IO) { api.getStreamAudience(cleanId) }
                val body = response.body()
                // Success needs both a 2xx status and a body whose ok flag is true, so a 200 with
                // ok false reaches the error branch with code 200.
                if (response.isSuccessful && body?.ok == true) {
                    StreamAudienceUiState(roomId = cleanId, data = body)
                } else {
                    val code = response.code()
                    val error = when (code) {
                        401 -> AppTexte.s(R.string.audsheet_login_required)
                        403 -> AppTexte.s(R.string.audsheet_age_restricted)
                        404 -> AppTexte.s(R.string.audsheet_not_found)
                        else -> AppTexte.s(R.string.audsheet_load_failed, code)
                    }
                    StreamAudienceUiState(roomId = cleanId, data = previousData, error = error)
                }
            } catch (ce: CancellationException) {
                // Rethrowing cancellation stops a cancelled job from writing a connection error
                // over the newer load's state.
                throw ce
            } catch (e: Exception) {
                // Logs only the exception type and message, then keeps the previous data beside a
                // connection error.
                Log.w(TAG, "audience $cleanId: ${e.javaClass.simpleName}: ${e.message}")
                StreamAudienceUiState(
                    roomId = cleanId,
                    data = previousData,
                    error = AppTexte.s(R.string.audsheet_no_connection),
                )
            }
        }
    }

    private companion object {
        const val TAG = "StreamAudience"
    }
}
