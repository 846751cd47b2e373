/*
 * Handles uploading a recorded video as a stitch reply to an existing clip. uploadStitch checks
 * the age rating, then reads the file off the main thread, sends it as a multipart upload and
 * links the new clip to its parent. The state moves from Idle to Processing to Success or Error,
 * and reset returns it to Idle.
 */
package de.quaririx.app.ui.screens.stitch

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.shared.FskStufe
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class StitchViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _state = MutableStateFlow<StitchState>(StitchState.Idle)
    val state: StateFlow<StitchState> = _state

    fun reset() { _state.value = StitchState.Idle }

    fun uploadStitch(context: Context, file: File, parentClipId: String, ageRating: String) {
        // If zuFsk returns null, the call ends in Error before any coroutine starts, so Processing
        // is never shown.
        val fsk = FskStufe.zuFsk(ageRating) ?: run {
            _state.value = StitchState.Error(AppTexte.s(R.string.fsk_pflicht_fehlt)); return
        }
        viewModelScope.launch {
            _state.value = StitchState.Processing
            try {
                // The whole file is loaded into memory on the IO dispatcher; a read failure ends
                // in the catch below.
                val bytes = withContext(Dispatchers.IO) { file.readBytes() }
                val body  = bytes.toRequestBody("video/mp4".toMediaType())
                val part  = MultipartBody.Part.createFormData("video", file.name, body)

                // For example, parentClipId "42" gives the caption "Stitch zu Clip #42".
                val caption  = "Stitch zu Clip #$parentClipId".toRequestBody("text/plain".toMediaType())
                val category = "1".toRequestBody("text/plain".toMediaType())
                val fskBody  = fsk.toRequestBody("text/plain".toMediaType())

                val response = api.uploadClip(part, caption, category, fskBody)
                // The new clip is recorded as a stitch of its parent, as StitchClipUpload does;
                // only the HTTP status of the upload decides the outcome.
                response.body()?.id?.takeIf { response.isSuccessful && it != 0 }?.let {
                    // runCatching keeps a failed link from turning a successful upload into Error.
                    runCatching { api.createStitch(parentClipId, mapOf("clipId" to it.toString())) }
                }
                _state.value = if (response.isSuccessful) StitchState.Success
                               else StitchState.Error(AppTexte.s(R.string.stitch_scr_upload_failed))
            } catch (e: Exception) {
                // Shows the exception's message, or a generic text when the message is null.
                _state.value = StitchState.Error(e.message ?: AppTexte.s(R.string.stitch_scr_error))
            }
        }
    }
}
