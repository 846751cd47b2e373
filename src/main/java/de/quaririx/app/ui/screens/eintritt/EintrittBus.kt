/*
 * Keeps app-wide entry-lock state keyed by a trimmed, lowercased room name, fed from REST
 * responses and socket payloads parsed by ausJson. pruefe and ausSocket store any parsed lock
 * through setzen, which also records the room as a show room when the lock says a show runs;
 * otherwise the payload is handed to AusweisBus. Locks and show rooms live in StateFlows read by
 * sperreFuer and showLaeuft, and showLaeuft in turn decides whether gift lists are filtered.
 * Navigation targets, messages, released keys and watch requests go out on SharedFlows without
 * replay, so a value emitted with no collector is not kept.
 */
package de.quaririx.app.ui.screens.eintritt

import de.quaririx.app.R
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.ageverification.AusweisBus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.json.JSONObject

/**
 * App-weiter Zustand für gesperrte Zugänge (Socket `eintritt_noetig` bzw.
 * REST `code: "eintritt_noetig"`).
 */
object EintrittBus {

    /**
     * Keyed by schluessel(room), so "Lobby " and "lobby" share one entry and a later setzen
     * replaces the earlier lock.
     */
    private val _sperren = MutableStateFlow<Map<String, EintrittSperre>>(emptyMap())
    val sperren: StateFlow<Map<String, EintrittSperre>> = _sperren.asStateFlow()

    /** Räume, in denen gerade eine Show läuft. */
    private val _showRaeume = MutableStateFlow<Set<String>>(emptySet())
    val showRaeume: StateFlow<Set<String>> = _showRaeume.asStateFlow()

    /** Navigationsziele. */
    private val _ziel = MutableSharedFlow<EintrittZiel>(extraBufferCapacity = 2)
    val ziel: SharedFlow<EintrittZiel> = _ziel.asSharedFlow()

    /** Kurze Meldungen für die Oberfläche. */
    private val _meldung = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val meldung: SharedFlow<String> = _meldung.asSharedFlow()

    /** Schlüssel freigegebener Räume. */
    private val _freigegeben = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val freigegeben: SharedFlow<String> = _freigegeben.asSharedFlow()

    /** Räume, deren Watch neu geöffnet werden soll. */
    private val _watchNeu = MutableSharedFlow<String>(extraBufferCapacity = 2)
    val watchNeu: SharedFlow<String> = _watchNeu.asSharedFlow()

    // ---------------------------------------------------------------- Parse

    /**
     * JSON → Sperre; null wenn kein `eintritt_noetig`.
     *
     * [fallbackRoom]: Raum, falls das `room`-Feld leer ist.
     */
    fun ausJson(json: JSONObject?, fallbackRoom: String? = null): EintrittSperre? {
        if (json == null) return null
        // code wins and error is read only when code is blank, so {"error":"eintritt_noetig"} also
        // counts as a lock.
        if (json.optString("code").ifBlank { json.optString("error") } != "eintritt_noetig") {
            return null
        }
        val room = json.optString("room").ifBlank { fallbackRoom.orEmpty() }.trim()
        if (room.isBlank()) return null
        // A missing, null, non-numeric or non-positive price becomes null; others are rounded,
        // e.g. 4.5 gives 5.
        val preis = if (json.isNull("preis") || !json.has("preis")) null
        else {
            val p = json.optDouble("preis", Double.NaN)
            if (p.isNaN() || p <= 0) null else Math.round(p).toInt()
        }
        // A show_id that is absent, null, unparsable (read as -1) or not above zero becomes null.
        val showId = if (!json.has("show_id") || json.isNull("show_id")) null
        else json.optLong("show_id", -1).takeIf { it > 0 }
        return EintrittSperre(
            room = room,
            host = json.optString("host").ifBlank { room },
            preis = preis,
            show = json.optBoolean("show", false),
            showId = showId,
            ue21 = json.optBoolean("ue21", false),
            ue21Gesperrt = json.optBoolean("ue21_gesperrt", false),
            loginRequired = json.optBoolean("login_required", false),
            message = json.optString("message"),
            showArt = showArtAusJson(json),
        )
    }

    /**
     * Antwort prüfen; true → Sperre gesetzt oder Ausweis-Fehler erkannt.
     * [fallbackRoom] für Antworten ohne Raum (s. [ausJson]).
     */
    fun pruefe(json: JSONObject?, fallbackRoom: String? = null): Boolean {
        if (json == null) return false
        val sperre = ausJson(json, fallbackRoom)
        if (sperre != null) {
            setzen(sperre)
            return true
        }
        // Missing success or ok count as true, so AusweisBus is consulted only when one of them is
        // explicitly false.
        if (json.optBoolean("success", true) && json.optBoolean("ok", true)) {
            return false
        }
        return AusweisBus.pruefeFehler(json.toString()) != null
    }

    /** Show-Start aus Socket-Argumenten vormerken (`roomId`, sonst [fallbackRoom]). */
    fun ausShowSocket(args: Array<Any?>, fallbackRoom: String? = null) {
        // A first argument that is not a JSONObject leaves json null, and only fallbackRoom can
        // then supply the room.
        val json = args.firstOrNull() as? JSONObject
        val room = json?.optString("roomId").orEmpty().ifBlank { fallbackRoom.orEmpty() }
        if (room.isNotBlank()) showGestartet(room)
    }

    /** Socket-Argumente → Sperre setzen, sonst [AusweisBus] prüfen. */
    fun ausSocket(args: Array<Any?>, fallbackRoom: String? = null) {
        // Unlike pruefe there is no success check; every lock-free JSON goes to AusweisBus and its
        // result is ignored.
        val json = args.firstOrNull() as? JSONObject ?: return
        val sperre = ausJson(json, fallbackRoom)
        if (sperre != null) {
            setzen(sperre)
        } else {
            AusweisBus.pruefeFehler(json.toString())
        }
    }

    // -------------------------------------------------------------- Mutation

    fun setzen(sperre: EintrittSperre) {
        _sperren.update { it + (schluessel(sperre.room) to sperre) }
        // Meldet die Sperre eine laufende Show, den Raum als Show-Raum vormerken.
        if (sperre.show) showGestartet(sperre.room)
    }

    /** Raum als laufende Show vormerken. */
    fun showGestartet(room: String) {
        val key = schluessel(room)
        if (key.isNotBlank()) _showRaeume.update { it + key }
    }

    /** Raum aus den Show-Räumen entfernen. */
    fun showEnde(room: String) {
        val key = schluessel(room)
        // No blank check is needed here, since removing an absent key leaves the set unchanged.
        _showRaeume.update { it - key }
    }

    fun showLaeuft(room: String): Boolean = schluessel(room) in _showRaeume.value

    fun sperreFuer(room: String): EintrittSperre? = _sperren.value[schluessel(room)]

    /** Sperre entfernen — optional über [freigegeben] melden. */
    fun freigeben(room: String, sendeEvent: Boolean = false) {
        val key = schluessel(room)
        _sperren.update { it - key }
        // The normalized key is emitted, not the room string as passed in.
        if (sendeEvent) _freigegeben.tryEmit(key)
    }

    fun navigieren(zielPunkt: EintrittZiel) {
        _ziel.tryEmit(zielPunkt)
    }

    fun melden(text: String) {
        if (text.isNotBlank()) _meldung.tryEmit(text)
    }

    /** `show_nur_credits`-Fehler → lesbarer Text. */
    fun geschenkFehler(json: JSONObject?): String? {
        if (json == null) return null
        // Same code-before-error precedence as ausJson.
        if (json.optString("code").ifBlank { json.optString("error") } != "show_nur_credits") {
            return null
        }
        return AppTexte.s(R.string.eintritt_show_nur_credits)
    }

    /** Fehlertext als JSON lesen → [geschenkFehler]. */
    fun geschenkFehlerText(text: String?): String? = geschenkFehler(runCatching { JSONObject(text.orEmpty()) }.getOrNull())

    /** Läuft im Raum eine Show, Geschenke in `FUNKEN` und `RUNEN` ausblenden. */
    fun showGeschenke(gifts: List<GiftEntry>, room: String): List<GiftEntry> =
        showGeschenkeFilter(gifts, room) { it.currency }

    fun <T> showGeschenkeFilter(gifts: List<T>, room: String, waehrung: (T) -> String?): List<T> {
        if (!showLaeuft(room)) return gifts
        return gifts.filter {
            val w = waehrung(it)
            // The comparison is case-sensitive and a null currency is kept, so "funken" or a
            // currency-less gift stays visible.
            !w.equals("FUNKEN") && !w.equals("RUNEN")
        }
    }

    /** Raum über [watchNeu] melden. */
    fun watchNeuOeffnen(room: String) {
        // The raw room is emitted without schluessel normalization.
        _watchNeu.tryEmit(room)
    }

    /**
     * Normalizes every room key used for locks and show rooms.
     */
    private fun schluessel(room: String): String = room.trim().lowercase()
}

const val SHOW_ART_TICKET_ZUSCHAUER = "ticket"

/**
 * Accepts only "ticket" or "fsk18" after trim and lowercase, e.g. " FSK18 " yields "fsk18"; any
 * other value yields null.
 */
fun showArtAusJson(json: JSONObject): String? {
    if (!json.has("show_art") || json.isNull("show_art")) return null
    val v = json.optString("show_art").trim().lowercase()
    return when (v) {
        "ticket", "fsk18" -> v
        else -> null
    }
}
