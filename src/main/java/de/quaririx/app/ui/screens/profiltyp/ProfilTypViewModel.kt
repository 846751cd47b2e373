/*
 * Loads the creator profile types from StreamApiService and sends requests that set or remove a
 * single type, publishing the results through StateFlows. laden maps timeouts and HTTP outcomes to
 * a ProfilTypZustand, and a successful setzen writes its response stand into the same state. A
 * generation counter shared by both lets only the newest load or successful set win. setzen allows
 * one request at a time, and on a direkt error it reloads and emits on zumAusweis, unless dialogZu
 * ran since the call started.
 */
package de.quaririx.app.ui.screens.profiltyp

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Lädt und setzt die Profiltypen des eigenen Creator-Profils.
 */
@HiltViewModel
class ProfilTypViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Starts as Laden; laden keeps a Bereit value visible during reloads, and setzen replaces it
     * with the stand from a successful response.
     */
    private val _zustand = MutableStateFlow<ProfilTypZustand>(ProfilTypZustand.Laden)
    val zustand: StateFlow<ProfilTypZustand> = _zustand.asStateFlow()

    private val _fehler = MutableStateFlow<TypFehler?>(null)
    /** Aktueller Fehler der letzten Setzen-Anfrage. */
    val fehler: StateFlow<TypFehler?> = _fehler.asStateFlow()

    /** Typ, dessen Anfrage gerade läuft — sperrt weitere Anfragen, solange sie läuft. */
    private val _sendet = MutableStateFlow<String?>(null)
    val sendet: StateFlow<String?> = _sendet.asStateFlow()

    /**
     * One buffer slot lets tryEmit in setzen deliver without suspending; the emitted value is the
     * triggering dialog session, which collectors can check with sitzungGilt.
     */
    private val _zumAusweis = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val zumAusweis: SharedFlow<Int> = _zumAusweis

    /**
     * Generation pro laden() — verhindert, dass ein langsamer Lade-Call
     * einen neueren Stand überschreibt.
     */
    private var generation: Int = 0

    /**
     * Zählt geschlossene Dialoge; ein Wechsel zum Ausweis wird nur gemeldet,
     * solange die auslösende Dialogsitzung noch offen ist.
     */
    private var sitzung: Int = 0

    /** Ob [i] noch die aktuelle Dialogsitzung ist. */
    fun sitzungGilt(i: Int): Boolean = i == sitzung

    /** Beendet die aktuelle Dialogsitzung. */
    fun dialogZu() {
        // Any setzen started before this call will no longer emit on zumAusweis.
        sitzung++
    }
    /** Verwirft den angezeigten Fehler. */
    fun fehlerWeg() {
        _fehler.value = null
    }

    fun laden() {
        // E.g. two calls get 1 and 2; if the first answers last, its result is dropped because
        // generation is already 2.
        val meinGen = ++generation
        viewModelScope.launch {
            // Only the initial state or an earlier failure is reset to Laden, so a shown stand is
            // not blanked during a reload.
            if (_zustand.value !is ProfilTypZustand.Bereit) _zustand.value = ProfilTypZustand.Laden
            val naechster: ProfilTypZustand = try {
                // A null response means the 10-second timeout elapsed.
                val response = withTimeoutOrNull(10_000L) { api.creatorTypen() }
                when {
                    response == null -> ProfilTypZustand.Ladefehler
                    response.code() == 401 -> ProfilTypZustand.NichtAngemeldet
                    response.code() == 404 || response.code() == 503 ->
                        ProfilTypZustand.NichtVerfuegbar
                    !response.isSuccessful -> ProfilTypZustand.Ladefehler
                    else -> {
                        val jo = json(response.body()?.string())
                        val stand = jo?.let { profilTypAusJson(it) }
                        when {
                            stand == null -> ProfilTypZustand.Ladefehler
                            // A parsed stand marked as not verfuegbar is shown like a 404 or 503.
                            !stand.verfuegbar -> ProfilTypZustand.NichtVerfuegbar
                            else -> ProfilTypZustand.Bereit(stand)
                        }
                    }
                }
            } catch (c: CancellationException) { throw c }
              catch (e: Exception) {
                // Cancellation is rethrown above so the coroutine stays cancellable; any other
                // failure, including a parse error, becomes Ladefehler.
                Log.w("ProfilTyp", "laden: ${e.javaClass.simpleName}")
                ProfilTypZustand.Ladefehler
            }
            if (meinGen == generation) _zustand.value = naechster
        }
    }

    /**
     * Setzt oder entfernt [typ]. Bei Erfolg wird der Stand aus der Antwort
     * übernommen; verlangt der Fehler direktes Handeln, wird neu geladen und
     * zum Ausweis gewechselt.
     */
    fun setzen(typ: String, an: Boolean) {
        // While a request runs, further calls return at once, e.g. setzen("b", true) during a
        // request for "a" does nothing.
        if (_sendet.value != null) return
        _sendet.value = typ
        _fehler.value = null
        // Sitzung zum Zeitpunkt des Setzen-Calls
        val dieserAusloeser = sitzung
        viewModelScope.launch {
            try {
                val response = withTimeoutOrNull(12_000L) {
                    api.creatorTypSetzen(mapOf("typ" to typ, "an" to an))
                }
                // A 12-second timeout is reported as a connection error.
                if (response == null) {
                    _fehler.value = TypFehler(
                        null,
                        AppTexte.s(R.string.eintritt_keine_verbindung),
                        null,
                    )
                    return@launch
                }
                if (response.isSuccessful) {
                    // Laufende Lade-Calls dürfen den neuen Stand nicht überschreiben.
                    generation++
                    val jo = json(response.body()?.string())
                    val stand = jo?.let { profilTypAusJson(it) }
                    // An unparsable success body leaves the state unchanged and shows a generic
                    // error instead.
                    if (stand != null) {
                        _zustand.value = ProfilTypZustand.Bereit(stand)
                    } else {
                        _fehler.value = TypFehler(null, AppTexte.s(R.string.profiltyp_fehler), null)
                    }
                } else {
                    val code = response.code()
                    val body = json(response.errorBody()?.string())
                    val fehler = typFehlerAusJson(code, body)
                    _fehler.value = fehler
                    // Errors that need direct action reload the state, and the switch to the
                    // Ausweis is signalled only if no dialog has closed since the call began.
                    if (fehler.direkt) {
                        laden()
                        if (dieserAusloeser == sitzung) {
                            _zumAusweis.tryEmit(dieserAusloeser)
                        }
                    }
                }
            } catch (c: CancellationException) { throw c }
              catch (e: Exception) {
                Log.w("ProfilTyp", "setzen $typ: ${e.javaClass.simpleName}")
                // Thrown failures share the timeout's connection message; the finally releases
                // sendet on every path, including the early return.
                _fehler.value = TypFehler(
                    null,
                    AppTexte.s(R.string.eintritt_keine_verbindung),
                    null,
                )
            } finally { _sendet.value = null }
        }
    }

    /**
     * Null, empty or malformed text yields null instead of throwing, so callers treat it as a
     * missing body.
     */
    private fun json(text: String?): JSONObject? =
        try { JSONObject(text ?: "") } catch (_: Throwable) { null }
}
