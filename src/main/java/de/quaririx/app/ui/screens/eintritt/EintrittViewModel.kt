/*
 * Handles the entry barrier for a room against the entry API: it buys entry at the price held in
 * an EintrittSperre and maps the server's answer to an EintrittKauf outcome, and it reloads the
 * room's entry state to refresh or drop the barrier. Both paths bound the request with a timeout
 * and parse leniently through the json helper. They publish any change on EintrittBus before
 * returning. Coroutine cancellation is rethrown, and other exceptions are logged and absorbed.
 */
package de.quaririx.app.ui.screens.eintritt

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.StreamApiService
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Eintrittsschranke nativ: Kauf und Neuladen gegen die Eintritts-API.
 */
@HiltViewModel
class EintrittViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * A missing or unparseable body yields an empty object, so every later opt call returns its
     * default instead of throwing.
     */
    private fun json(body: String?): JSONObject =
        try { JSONObject(body ?: "") } catch (_: Throwable) { JSONObject() }

    /**
     * Teilkarteneintritt kaufen. 15s-Budget: drueber = keine Verbindung
     * (Schranke mit Wiederholen-Knopf).
     */
    suspend fun kaufen(sperre: EintrittSperre): EintrittKauf {
        // Without a price there is nothing to buy, so no request is sent.
        val preis = sperre.preis ?: return EintrittKauf.Fehler(null)
        val body = buildMap<String, Any> {
            put("preis", preis)
            // show_id is sent only when the barrier is for a show and an id is known.
            if (sperre.show) sperre.showId?.let { put("show_id", it) }
        }
        return try {
            val resp = withTimeoutOrNull(15_000) { api.eintrittKaufen(sperre.room, body) }
                ?: return EintrittKauf.KeineVerbindung
            // On failure the error body is read so that the server's error code still reaches the
            // mapping below.
            val raw = if (resp.isSuccessful) resp.body()?.string() else resp.errorBody()?.string()
            val j = json(raw)
            // The field error takes precedence, and code is the fallback.
            val code = j.optString("error").ifBlank { j.optString("code") }
            val msg = j.optString("message").ifBlank { null }
            when {
                // Success needs both an HTTP success and ok true; a 200 without ok falls through
                // to the code checks.
                resp.isSuccessful && j.optBoolean("ok", false) -> {
                    // Show-Start laut Antwort, ohne Angabe laut Sperre.
                    if (j.optBoolean("show", sperre.show)) EintrittBus.showGestartet(sperre.room)
                    EintrittKauf.Ok
                }
                code == "preis_geaendert" -> EintrittKauf.PreisGeaendert(msg)
                // HTTP 402 means insufficient balance even when no code is given.
                code == "guthaben" || resp.code() == 402 -> EintrittKauf.Guthaben
                code == "fsk18_age_required" -> EintrittKauf.AlterFehlt
                code == "ue21_required" -> EintrittKauf.Ue21(msg)
                code == "fsk16_required" -> EintrittKauf.Fsk16(msg)
                else -> EintrittKauf.Fehler(msg)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's scope is not reported as a lost connection.
            throw e
        } catch (e: Exception) {
            Log.w("Eintritt", "kaufen ${sperre.room}: ${e.javaClass.simpleName}")
            EintrittKauf.KeineVerbindung
        }
    }

    /**
     * Neu laden + Re-Pruefung:
     * frei -> Schranke weg, belegt -> aktualisiert anzeigen. Nicht aktiv
     * -> null (Sperre wird geloescht). Schlechte Antwort ->
     * alter Zustand bleibt.
     */
    suspend fun neuLaden(sperre: EintrittSperre): EintrittSperre? {
        return try {
            val resp = withTimeoutOrNull(8_000) { api.eintrittStand(sperre.room) }
            // On a timeout or an HTTP error, the caller keeps the barrier unchanged.
            if (resp == null || !resp.isSuccessful) return sperre
            val j = json(resp.body()?.string())
            if (!j.optBoolean("aktiv", false)) {
                EintrittBus.freigeben(sperre.room); null
            } else if (j.optBoolean("frei", false)) {
                EintrittBus.freigeben(sperre.room); null
            } else {
                // Only a present, positive id is kept; for example 0 or -5 become null.
                val showId = if (j.has("show_id") && !j.isNull("show_id")) j.optLong("show_id", -1).takeIf { it > 0 } else null
                val show = j.optBoolean("show", false)
                // A price of 0 or null clears it. ue21Gesperrt survives only while it was already
                // set, a show still runs with ue21, and the show id is unchanged or was unknown
                // before; an old id 7 with a new id 8 gives false.
                val aktualisiert = sperre.copy(
                    host = j.optString("host").ifBlank { sperre.host },
                    preis = if (j.isNull("preis")) null else j.optInt("preis", 0).takeIf { it > 0 },
                    show = show,
                    showId = showId,
                    ue21 = j.optBoolean("ue21", false),
                    ue21Gesperrt = sperre.ue21Gesperrt && show && j.optBoolean("ue21", false)
                        && (sperre.showId == null || showId == sperre.showId),
                    loginRequired = j.has("eingeloggt") && !j.optBoolean("eingeloggt", true),
                    // Show-Art nur mitnehmen, solange eine Show aktiv ist.
                    showArt = if (show) showArtAusJson(j) ?: sperre.showArt else null,
                )
                // Published before returning, so bus listeners see the same barrier the caller
                // gets.
                EintrittBus.setzen(aktualisiert)
                aktualisiert
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Eintritt", "neuLaden ${sperre.room}: ${e.javaClass.simpleName}")
            sperre
        }
    }
}
