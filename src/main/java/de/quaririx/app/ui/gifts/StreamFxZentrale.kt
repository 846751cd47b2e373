package de.quaririx.app.ui.gifts

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * Zentrale StreamFX-Streamer-Modus-Zustandsgröße: pro Raum ein Merker,
 * Schlüssel ist die getrimmte, kleingeschriebene roomId.
 * Unbekannt = kein Eintrag.
 */
object StreamFxZentrale {

  private val _stand = MutableStateFlow<Map<String, Boolean>>(emptyMap())
  val stand: StateFlow<Map<String, Boolean>> = _stand.asStateFlow()

  private fun schluessel(roomId: String?): String = roomId?.trim()?.lowercase().orEmpty()

  /**
   * Übernimmt das Feld `an` aus einer Antwort. Verworfen wird sie, wenn `ok`
   * false ist oder `an` fehlt. Nutzt die `roomId` aus der Nutzlast; ist sie
   * leer, greift [erwarteterRaum]. Ohne Raum wird nichts gesetzt.
   */
  fun ausNutzlast(json: JSONObject?, erwarteterRaum: String?) {
    if (json == null) return
    // A missing "ok" counts as success; only a false value discards the payload.
    if (json.has("ok") && !json.optBoolean("ok", false)) return
    if (!json.has("an")) return
    // A blank payload roomId falls back to the expected room; if both are blank, setzen ignores
    // it.
    val raum = json.optString("roomId", "").ifBlank { erwarteterRaum.orEmpty() }
    // A value of "an" that is neither a boolean nor a "true"/"false" string counts as off.
    setzen(raum, json.optBoolean("an", false))
  }

  /** true = an; false = aus; null = unbekannt. */
  fun fuer(roomId: String?): Boolean? = _stand.value[schluessel(roomId)]

  fun setzen(roomId: String?, an: Boolean) {
    val key = schluessel(roomId)
    // An empty key is never stored, so fuer(null) or a blank id always returns null.
    if (key.isEmpty()) return
    // A new map is built so the StateFlow emits; setting the same value again emits nothing.
    _stand.update { it + (key to an) }
  }
}
