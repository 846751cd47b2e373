package de.quaririx.app.ui.screens.host

import android.util.Log
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Duell-Zustand der App: Teams, Co-Host-Einladungen und Kurzmeldungen.
 */
object DuellZentrale {

    private const val TAG = "DuellCoHost"

    private val _teams = MutableStateFlow<DuellTeamsStand?>(null)

    /** Teams des laufenden Duells. */
    val teams: StateFlow<DuellTeamsStand?> = _teams.asStateFlow()

    private val _einladung = MutableStateFlow<DuellCoHostEinladung?>(null)

    /** Offene Co-Host-Einladung zu einem Duell. */
    val einladung: StateFlow<DuellCoHostEinladung?> = _einladung.asStateFlow()

    /**
     * The buffer lets tryEmit return without suspending. With no collectors the text is dropped,
     * and when the buffer is full tryEmit fails silently.
     */
    private val _hinweise = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Kurzmeldungen für den Duell-Bereich. */
    val hinweise: SharedFlow<String> = _hinweise.asSharedFlow()

    private val _abgelehnt = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Nutzernamen, die die Einladung ablehnten. */
    val abgelehntVon: SharedFlow<String> = _abgelehnt.asSharedFlow()

    /** Einladung, deren Annahme noch aussteht. */
    @Volatile
    var ausstehendeAnnahme: DuellCoHostEinladung? = null

    fun hinweis(text: String) {
        _hinweise.tryEmit(text)
    }

    /** Meldet, dass [username] die Einladung abgelehnt hat. */
    fun abgelehnt(username: String) {
        _abgelehnt.tryEmit(username)
    }

    /**
     * Übernimmt eine eingehende Co-Host-Einladung aus JSON; die Gültigkeit
     * wird auf 5–120 s begrenzt. Dieselbe Einladung wird nicht erneut gesetzt.
     */
    fun einladungAus(json: JSONObject) {
        val battleId = json.optString("battleId", "").trim()
        val roomId = json.optString("roomId", "").trim()
        if (battleId.isEmpty() || roomId.isEmpty()) return
        val from = json.optString("from", "").trim().ifEmpty { roomId }
        val fromDisplay = json.optString("fromDisplay", "").trim().ifEmpty { from }
        // A missing field means 60 s. Out-of-range values are clamped, e.g. 500 becomes 5000 and
        // 300000 becomes 120000.
        val expiresInMs = json.optLong("expiresInMs", 60_000L).coerceIn(5_000L, 120_000L)
        val neu = DuellCoHostEinladung(
            battleId,
            roomId,
            from,
            fromDisplay,
            expiresInMs,
            System.currentTimeMillis(),
        )
        val aktuell = _einladung.value
        // A repeat for the same battle and room (room compared ignoring case) keeps the existing
        // invite, so its receive time is not reset.
        if (aktuell != null && aktuell.battleId == neu.battleId && aktuell.roomId.equals(neu.roomId, ignoreCase = true)) return
        Log.i(TAG, "Einladung von ${neu.from} in ${neu.roomId} (Duell ${neu.battleId})")
        _einladung.value = neu
    }

    fun einladungErledigt(ausEinladung: DuellCoHostEinladung?) {
        // Null clears any invite. A stale reference leaves a newer invite untouched.
        if (ausEinladung != null && _einladung.value != ausEinladung) return
        _einladung.value = null
    }

    /** Duell endet → die offene Einladung dazu verfällt (bei leerer battleId jede). */
    fun battleBeendet(battleId: String) {
        val aktuell = _einladung.value
        if (aktuell != null && (battleId.isBlank() || aktuell.battleId == battleId)) {
            _einladung.value = null
        }
    }

    /**
     * Neues Duell: Teams eines anderen Duells verwerfen, dann die neuen übernehmen.
     */
    fun battleBegonnen(battleId: String, teams: Map<String, BattleTeam>) {
        val stand = _teams.value
        // Clearing first makes teamsSetzen start fresh instead of merging into another battle's
        // teams.
        if (stand == null || stand.battleId != battleId) {
            _teams.value = null
        }
        teamsSetzen(battleId, teams)
    }

    /** Teams übernehmen und mit denen desselben Duells zusammenführen. */
    fun teamsSetzen(battleId: String, teams: Map<String, BattleTeam>) {
        // An empty map never clears the teams; only teamsLeeren does.
        if (teams.isEmpty()) return
        val stand = _teams.value
        // A blank id continues the stored battle, or becomes empty if none is stored.
        val id = battleId.ifBlank { stand?.battleId.orEmpty() }
        val vorhanden = if (stand?.battleId == id) stand?.teams ?: emptyMap() else emptyMap()
        // On a duplicate key, the new team replaces the stored one.
        _teams.value = DuellTeamsStand(id, vorhanden + teams)
    }

    fun teamsLeeren() {
        _teams.value = null
    }

    /**
     * Abgelehnte Kamera-Anfrage: nur bei Grund „battle“ als Hinweis melden,
     * mit der Backend-Nachricht oder einem Standardtext.
     */
    fun camDenied(payload: JSONObject?) {
        if (payload == null) return
        val reason = payload.optString("reason", "")
        if (reason != "battle") return
        val backendMsg = payload.optString("message", "").trim()

        val text =
            backendMsg.ifBlank {
                AppTexte.s(R.string.duellcohostinv_no_guest_requests)
            }

        hinweis(text)
    }
}
