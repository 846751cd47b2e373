/*
 * Reads and switches the stream recording over the API for the DJ mode. Each call runs one request
 * under a 5-second limit, logs failures with the "DjModus" tag, and turns every failure into null
 * or false instead of throwing. Only cancellation is rethrown. The view model holds no state, so
 * calls are independent.
 */
package de.quaririx.app.ui.screens.host

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.TraxAufnahmeRequest
import de.quaririx.app.data.model.TraxAufnahmeStatus
import de.quaririx.app.data.remote.StreamApiService
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull

/**
 * DJ-Modus: Aufnahme-Status lesen und an/aus schalten.
 */
@HiltViewModel
class DjAufnahmeViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /** Liest den aktuellen Aufnahme-Status; `null` bei HTTP-Fehler, Timeout oder Ausnahme. */
    suspend fun ladeStatus(): TraxAufnahmeStatus? {
        return try {
            // If the limit expires, the block yields null, the same result as an HTTP error.
            withTimeoutOrNull(5000L) {
                val resp = api.getTraxAufnahme()
                if (resp.isSuccessful) resp.body()
                else {
                    Log.w("DjModus", "GET aufnahme HTTP ${resp.code()}")
                    null
                }
            }
        } catch (e: CancellationException) {
            throw e // nie die Koroutinen-Kooperation brechen
        } catch (e: Exception) {
            Log.w("DjModus", "GET aufnahme fehlgeschlagen: ${e.javaClass.simpleName}")
            null
        }
    }

    /** Setzt den Aufnahme-Status; `true` nur, wenn der Server den gewünschten Zustand bestätigt. */
    suspend fun setze(aktiv: Boolean): Boolean {
        return try {
            // A timeout yields null here, which the trailing elvis turns into false.
            withTimeoutOrNull(5000L) {
                val resp = api.setTraxAufnahme(TraxAufnahmeRequest(aktiv, "dj"))
                if (!resp.isSuccessful) {
                    Log.w("DjModus", "POST aufnahme HTTP ${resp.code()}")
                }
                val body = resp.body()
                // A successful reply is not enough: asking for aktiv=true but getting ok=true,
                // aktiv=false returns false.
                resp.isSuccessful && body?.ok == true && body.aktiv == aktiv
            } ?: false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("DjModus", "POST aufnahme fehlgeschlagen: ${e.javaClass.simpleName}")
            false
        }
    }
}
