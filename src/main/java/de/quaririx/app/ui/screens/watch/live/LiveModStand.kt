/*
 * Holds the live room's moderation status, a role map from lowercased name to stage, and the
 * current pin, each as a read-only StateFlow. Callers hand in raw socket arguments or action acks,
 * which are parsed by LiveModParser. Status and role list are written only when parsing succeeds.
 * raumWechsel resets all three values, while getrennt resets only the status and keeps roles and
 * pin.
 */
package de.quaririx.app.ui.screens.watch.live

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * Rollen-/Pin-Zustand des Live-Raums. Reiner In-Memory-Halter ohne Netz, ohne Socket.IO, ohne Compose;
 * die Ergebnisse von `LiveModParser` werden per direkter Methode hineingereicht.
 */
internal class LiveModStand {
    private val _status = MutableStateFlow(LiveModStatus())
    val status: StateFlow<LiveModStatus> = _status.asStateFlow()

    private val _rollen = MutableStateFlow<Map<String, String>>(emptyMap())
    val rollen: StateFlow<Map<String, String>> = _rollen.asStateFlow()

    private val _pin = MutableStateFlow<LivePin?>(null)
    val pin: StateFlow<LivePin?> = _pin.asStateFlow()

    fun raumWechsel() {
        _status.value = LiveModStatus()
        _rollen.value = emptyMap()
        _pin.value = null
    }
    fun getrennt() {
        _status.value = LiveModStatus()
    }

    fun statusAus(rohArg: Any?, aktuellerRaumId: String?): LiveModStatus? {
        // A rejected or foreign-room payload keeps the previous status and returns null.
        val neu = LiveModParser.status(rohArg, aktuellerRaumId) ?: return null
        _status.value = neu
        return neu
    }
    fun listeAus(rohArg: Any?, aktuellerRaumId: String?) {
        // A null result from the parser leaves the old map. An empty map replaces it.
        val karte = LiveModParser.liste(rohArg, aktuellerRaumId) ?: return
        _rollen.value = karte
    }
    /**
     * Unlike status, an unparsable or empty pin payload clears the current pin.
     */
    fun pinAus(rohArg: Any?) { _pin.value = LiveModParser.pin(rohArg) }
    fun pinWeg() { _pin.value = null }

    fun geaendertAus(rohArg: Any?, aktuellerRaumId: String?) {
        val (name, stufe) = LiveModParser.geaendert(rohArg, aktuellerRaumId) ?: return
        rolleSetzen(name, stufe)
    }

    fun ackAus(aktion: String, username: String, antwort: JSONObject?) {
        // Only acks with ok true change state, and partial success with ok also counts.
        if (antwort?.optBoolean("ok") != true) return
        // Role actions take their stage from stufeNachAktion. "unmod" gives null and so removes
        // the user.
        when (aktion) {
            "unpin" -> _pin.value = null
            "admin_plus",
            "mod",
            "unmod",
            "unadmin_plus",
            -> rolleSetzen(username, LiveModParser.stufeNachAktion(aktion, antwort))
            else -> Unit
        }
    }

    fun rolleSetzen(name: String, stufe: String?) {
        // Keys are lowercased to match the keys produced by LiveModParser.liste.
        val schluessel = name.trim().lowercase()
        if (schluessel.isEmpty()) return
        // update applies the change atomically against the latest map, and a null stage removes
        // the key.
        _rollen.update { alt -> if (stufe == null) alt - schluessel else alt + (schluessel to stufe) }
    }
}
