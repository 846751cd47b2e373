package de.quaririx.app.ui.screens.watch.live

import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Prozessweiter Spielstand je Live-Raum, abgelegt unter dem getrimmten,
 * kleingeschriebenen Raum-Schlüssel.
 */
object GeschenkSpielZentrale {

    private val _staende = MutableStateFlow<Map<String, GeschenkSpielZustand>>(emptyMap())
    val staende: StateFlow<Map<String, GeschenkSpielZustand>> = _staende.asStateFlow()

    /** Der Raum, dessen Live-Seite gerade offen ist (Raum-Schlüssel; `""` = keiner). */
    private val _aktiverRaum = MutableStateFlow("")
    val aktiverRaum: StateFlow<String> = _aktiverRaum.asStateFlow()

    private fun key(room: String): String = room.trim().lowercase(Locale.ROOT)

    /**
     * Übernimmt den Spielstand aus einem `RoomJoinAck`. Der Schlüssel ist der
     * betretene Raum; ein explizites `null` im Feld `geschenkSpiel` entfernt
     * den Stand.
     */
    fun ausJoinAck(room: String?, ack: JSONObject?) {
        val raum = room?.trim().orEmpty()
        if (raum.isEmpty()) return
        if (ack != null && ack.has("geschenkSpiel")) {
            val roh = ack.opt("geschenkSpiel")
            // A field that is present but JSON null removes the state. A missing field, or one
            // that can't be parsed, leaves it untouched.
            if (roh != null && roh != JSONObject.NULL) {
                val zustand = GeschenkSpielParser.parse(roh.toString())
                if (zustand != null) {
                    setzen(raum, zustand)
                }
            } else {
                setzen(raum, null)
            }
        }
    }

    /**
     * Übernimmt einen Spielstand aus einem Socket-Ereignis. Trägt die Karte
     * einen anderen Raum (`roomId`) als [room], wird sie verworfen.
     */
    fun ausSocket(room: String?, raw: Any?) {
        val raum = room?.trim().orEmpty()
        if (raum.isEmpty() || raw == null) return
        val zustand = GeschenkSpielParser.parse(raw.toString()) ?: return
        val karte = raw as? JSONObject
        val kartenRaum = karte?.optString("roomId", "")?.trim().orEmpty()
        // A card without roomId, or a raw value that isn't a JSONObject, is accepted. The room
        // comparison ignores case, like the lowercased key.
        if (kartenRaum.isEmpty() || kartenRaum.equals(raum, ignoreCase = true)) {
            setzen(raum, zustand)
        }
    }

    /**
     * Setzt den Stand des Raums; `null` entfernt ihn. Ein unveränderter oder
     * älterer Stand (nach `aktualisiert`) ersetzt den vorhandenen nicht.
     */
    @Synchronized
    fun setzen(room: String, zustand: GeschenkSpielZustand?) {
        // Synchronized so concurrent read-modify-write updates of the map can't lose each other's
        // entries.
        val k = key(room)
        if (k.isEmpty()) return
        val akt = _staende.value[k]
        if (zustand == null) {
            if (akt != null) {
                _staende.value = _staende.value - k
            }
            return
        }
        if (akt != null) {
            // An identical JSON payload builds no new map, so collectors see no update.
            if (akt.json == zustand.json) return
            // An older state is rejected only when both timestamps are positive. A timestamp of 0
            // counts as unknown and replaces anything.
            if (akt.aktualisiert > 0L && zustand.aktualisiert > 0L && zustand.aktualisiert < akt.aktualisiert) {
                return
            }
        }
        _staende.value = _staende.value + (k to zustand)
    }

    fun sichtbar(room: String) {
        _aktiverRaum.value = key(room)
    }

    fun unsichtbar(room: String) {
        // Clears only if this room is still the active one, so a late call from a closed page
        // can't hide a newer page's room.
        if (_aktiverRaum.value == key(room)) {
            _aktiverRaum.value = ""
        }
    }

    fun zustand(room: String): GeschenkSpielZustand? = _staende.value[key(room)]
}
