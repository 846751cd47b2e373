@file:JvmName("WatchViewModelKt")

package de.quaririx.app.ui.screens.watch

import java.util.Locale

private const val TAG = "WatchViewModel"

/**
 * Trimmed and lowercased with Locale.ROOT, so the result does not depend on the device locale.
 */
internal fun normalizeWatchUsername(name: String): String = name.trim().lowercase(Locale.ROOT)

/** Kleiner Helfer: castet beliebige Werte sicher nach Long. */
internal fun watchStatLong(raw: Any?): Long = when (raw) {
    is Long -> raw
    is Int -> raw.toLong()
    is Double -> raw.toLong()
    is Float -> raw.toLong()
    is Number -> raw.toLong()
    is String -> raw.trim().toLongOrNull() ?: raw.trim().toDoubleOrNull()?.toLong() ?: 0L
    else -> 0L
}

/**
 * Liest einen Wert aus der Rohmap; Schlüssel werden ohne Beachtung der Groß-/Kleinschreibung
 * verglichen. Der erste Schlüssel, unter dem ein Wert steht, gewinnt.
 */
internal fun watchStatValue(source: Map<String, Any?>?, vararg keys: String): Any? {
    if (source == null) return null
    for (key in keys) {
        // Each key scans all entries, so a lookup costs map size times key count. A key present
        // with a null value counts as absent, and the next key is tried.
        val hit = source.entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
        if (hit != null) return hit
    }
    return null
}

/** Appends one chat line and keeps only the newest 200, the same cap as collectChat. */
internal fun appendChatCapped(
    list: List<de.quaririx.app.streaming.ChatMessage>,
    msg: de.quaririx.app.streaming.ChatMessage,
): List<de.quaririx.app.streaming.ChatMessage> = (list + msg).takeLast(200)
