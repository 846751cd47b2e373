/*
 * Holds the ID photo check screen state in one StateFlow and drives it through two network flows:
 * laden reads the check status, and senden reads the picked image, uploads it with a consent part,
 * then calls laden on success. Each step replaces the whole state through copy, with the laden and
 * senden flags marking work in progress.
 */
package de.quaririx.app.ui.screens.ageverification

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Lädt den Stand der Ausweis-Foto-Prüfung (GET api/me/ausweis) und schickt das gewählte Bild
 * mit der Zustimmung zur Prüfung (POST api/me/ausweis).
 */
@HiltViewModel
class AusweisFotoViewModel @Inject constructor(
    private val api: StreamApiService,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Only this class writes the state; the screen observes it through the read-only ui view.
     */
    private val _ui = MutableStateFlow(AusweisUiState())
    val ui: StateFlow<AusweisUiState> = _ui.asStateFlow()

    /** Status neu lesen; ein Fehler lässt einen schon bekannten Status stehen. */
    fun laden() {
        _ui.value = _ui.value.copy(laden = true, fehler = null)
        viewModelScope.launch {
            try {
                val response = api.getAusweisStatus()
                val body = response.body()
                // A successful response with no body still counts as a failure and shows the
                // load-failed text.
                _ui.value = if (response.isSuccessful && body != null) {
                    _ui.value.copy(laden = false, status = body)
                } else {
                    _ui.value.copy(laden = false, fehler = AppTexte.s(R.string.awfoto_status_load_failed))
                }
            } catch (_: Exception) {
                _ui.value = _ui.value.copy(laden = false, fehler = AppTexte.s(R.string.awfoto_no_connection))
            }
        }
    }

    /** Bild mit Zustimmung senden; danach den Status neu laden. */
    fun senden(uri: Uri) {
        // Blocks a second upload while one runs, so a double tap returns here without changing
        // state.
        if (_ui.value.senden) return
        _ui.value = _ui.value.copy(senden = true, fehler = null, meldung = null)
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                // A null stream or a thrown exception both end as null bytes, which the next check
                // reports as a read failure; reading runs on the IO dispatcher.
                runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            }
            if (bytes == null || bytes.isEmpty()) {
                _ui.value = _ui.value.copy(senden = false, fehler = AppTexte.s(R.string.awfoto_photo_read_failed))
                return@launch
            }
            // Falls back to image/jpeg when the resolver reports no MIME type; the sent file name
            // stays the same for any type.
            val typ = context.contentResolver.getType(uri) ?: "image/jpeg"
            val bild = MultipartBody.Part.createFormData(
                "bild",
                "ausweis.jpg",
                bytes.toRequestBody(typ.toMediaTypeOrNull()),
            )
            // Consent is sent as a plain text form part holding the value 1.
            val zustimmung = "1".toRequestBody("text/plain".toMediaTypeOrNull())
            try {
                val response = api.submitAusweisFoto(zustimmung, bild)
                val body = response.body()
                // Success needs an HTTP success code, a body and its ok flag, so a 200 with ok
                // false takes the error branch.
                if (response.isSuccessful && body != null && body.ok) {
                    _ui.value = _ui.value.copy(senden = false, meldung = AppTexte.s(R.string.awfoto_photo_received))
                    // laden clears fehler but keeps meldung, so the received message stays visible
                    // while the status refreshes.
                    laden()
                } else {
                    // A server-supplied error text wins; otherwise a code such as 503 gets the
                    // code-specific text and one such as 413 the general one.
                    val fehler = body?.error
                        ?: if (response.code() >= 500) AppTexte.s(R.string.awfoto_send_failed_code)
                        else AppTexte.s(R.string.awfoto_send_failed)
                    _ui.value = _ui.value.copy(senden = false, fehler = fehler)
                }
            } catch (_: Exception) {
                _ui.value = _ui.value.copy(senden = false, fehler = AppTexte.s(R.string.awfoto_no_connection))
            }
        }
    }
}
