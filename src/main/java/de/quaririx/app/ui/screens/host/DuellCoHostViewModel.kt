package de.quaririx.app.ui.screens.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.StreamAudiencePerson
import de.quaririx.app.streaming.MediasoupSignaling
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel der Duell-Co-Host-Leiste.
 *  - Einladungen, Antworten und Entfernen laufen über [MediasoupSignaling].
 *  - Die Team-Liste wird per REST geholt und in die Zentrale [DuellZentrale]
 *    gespiegelt.
 */
@HiltViewModel
class DuellCoHostViewModel @Inject constructor(
    private val signaling: MediasoupSignaling,
    private val api: StreamApiService
) : ViewModel() {

    private val _publikum = MutableStateFlow<List<StreamAudiencePerson>>(emptyList())
    /** Aktuelles Publikum (Zuschauer) des Raums, für die Auswahlliste. */
    val publikum: StateFlow<List<StreamAudiencePerson>> = _publikum.asStateFlow()

    private val _laedt = MutableStateFlow(false)
    /** Läuft die Publikums-Abfrage? (Dialog: Ladekreis statt "leer".) */
    val laedt: StateFlow<Boolean> = _laedt.asStateFlow()

    /**
     * Antwort auf eine Co-Host-Einladung über das Signaling senden und die
     * Einladung in [DuellZentrale] als erledigt markieren.
     */
    fun antworten(e: DuellCoHostEinladung, annehmen: Boolean) {
        signaling.duellCoHostAntworten(e.battleId, e.roomId, annehmen)
        DuellZentrale.einladungErledigt(e)
    }

    /**
     * Einladen — zuerst per Socket, REST als Ausweich, wenn das Signaling
     * keine Antwort liefert. Null bei Erfolg, sonst der Fehlercode
     * (u. a. "keine_antwort").
     */
    suspend fun einladen(battleId: String, username: String): String? {
        // A non-null socket reply is final and REST is never tried. A reply without "ok" true but
        // with a blank error gives "fehler".
        signaling.duellCoHostEinladen(username)?.let { r ->
            return if (r.optBoolean("ok", false)) null
            else r.optString("error", "").ifBlank { "fehler" }
        }
        // Without a battleId there is no REST fallback, so a silent socket counts as no answer.
        if (battleId.isBlank()) return "keine_antwort"
        return try {
            val resp = withContext(Dispatchers.IO) {
                api.duellCoHostEinladen(battleId, mapOf("username" to username))
            }
            // An empty or unparsable body yields null here and so ends as "keine_antwort".
            val obj = try { org.json.JSONObject(resp.body()?.string().orEmpty()) } catch (e: Throwable) { null }
            // HTTP success alone is not enough; the body must also carry "ok" true.
            if (resp.isSuccessful && obj?.optBoolean("ok", false) == true) null
            else obj?.optString("error", "").orEmpty().ifBlank { "keine_antwort" }
        } catch (e: Throwable) { "keine_antwort" }
    }

    /** Co-Host entfernen. */
    fun entfernen(username: String) = signaling.duellCoHostEntfernen(username)

    /** Ist das Signaling gerade in diesem Raum? */
    fun istImRaum(roomId: String) = signaling.istImRaum(roomId)

    /**
     * Das aktuelle Publikum (aktive Zuschauer) des Raums laden — `viewers.active`
     * der Stream-Audience.
     */
    fun publikumLaden(roomId: String) {
        viewModelScope.launch {
            _laedt.value = true
            val liste = try {
                val resp = withContext(Dispatchers.IO) { api.getStreamAudience(roomId) }
                val body = resp.body()
                // An error status, ok not true or a missing list all become an empty list.
                if (resp.isSuccessful && body?.ok == true) body.viewers?.active ?: emptyList() else emptyList()
            } catch (e: Throwable) { emptyList() }
            // The list is published before the loading flag clears, so the dialog never briefly
            // shows an empty list.
            _publikum.value = liste
            _laedt.value = false
        }
    }

    /**
     * Team-Liste holen, sofern sie für dieses Duell nicht schon in
     * [DuellZentrale] liegt, und dort setzen. Bei Fehlern wird eine leere
     * Zuordnung gesetzt.
     */
    fun teamsLaden(battleId: String) {
        // A blank id or teams already held for this battle skip the request.
        if (battleId.isBlank() || DuellZentrale.teams.value?.battleId == battleId) return
        viewModelScope.launch {
            val teams = try {
                val resp = withContext(Dispatchers.IO) { api.duellTeams(battleId) }
                if (resp.isSuccessful) parseBattleTeams(resp.body()?.string())
                else emptyMap()
            } catch (e: Throwable) { emptyMap() }
            // An empty map is set on failure too.
            DuellZentrale.teamsSetzen(battleId, teams)
        }
    }
}
