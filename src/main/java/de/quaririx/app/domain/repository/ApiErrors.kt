package de.quaririx.app.domain.repository

import org.json.JSONObject

/**
 * Zieht eine menschenlesbare Meldung aus der Fehlerantwort des Servers.
 *
 * Erwartet wird JSON mit einem der Schlüssel `error`, `message` oder `detail`. Wir geben
 * dessen Text durch, statt den Roh-JSON-String in die UI zu werfen. [fallback] greift,
 * wenn in der Antwort kein Text steht oder der Rumpf leer bzw. JSON/HTML ist, das sich
 * nicht auswerten lässt.
 */
internal fun parseApiError(errorJson: String?, fallback: String): String {
    // Null and whitespace-only bodies both end in fallback.
    val raw = errorJson?.trim().orEmpty()
    if (raw.isEmpty()) return fallback
    return runCatching {
        val json = JSONObject(raw)
        // Keys are tried in this order, and a blank value falls through:
        // {"error":"","message":"x"} yields "x".
        val key = listOf("error", "message", "detail").firstOrNull { !json.isNull(it) && json.optString(it).isNotBlank() }
        key?.let { json.getString(it) }
            ?: fallback
    }.getOrElse {
        // Kein valides JSON: wenigstens nur Klartext weiterreichen, keinen HTML-/Roh-Müll.
        raw.takeUnless { it.startsWith("{") || it.startsWith("[") || it.startsWith("<") } ?: fallback
    }
}
