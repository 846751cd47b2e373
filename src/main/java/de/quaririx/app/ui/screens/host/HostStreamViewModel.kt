package de.quaririx.app.ui.screens.host

import java.util.Locale

/**
 * toInt keeps only the low 32 bits, so values outside the Int range wrap around.
 */
private fun intValue(source: Map<*, *>, vararg keys: String, default: Int): Int = longValue(source, *keys, default = default.toLong()).toInt()

private fun listCount(source: Map<*, *>, vararg keys: String): Int? {
    keys.forEach { key ->
        val value = source[key]
        if (value is Collection<*>) return value.size
    }
    return null
}

/**
 * The first key holding a number or whole-number string wins. " 42 " gives 42, while "4.2" is
 * skipped and the next key is tried.
 */
private fun longValue(source: Map<*, *>, vararg keys: String, default: Long): Long {
    keys.forEach { key ->
        val value = source[key] ?: return@forEach
        when (value) {
            is Number -> return value.toLong()
            is String -> value.trim().toLongOrNull()?.let { return it }
            else -> Unit
        }
    }
    return default
}

private fun stringValue(source: Map<*, *>, vararg keys: String): String? {
    keys.forEach { key ->
        val raw = source[key] ?: return@forEach
        val value = when (raw) {
            is String -> raw
            is Number, is Boolean -> raw.toString()
            else -> null
        }?.trim()
        // Blank text and the literal "null" in any letter case count as absent.
        if (!value.isNullOrBlank() && value.lowercase(Locale.ROOT) != "null") return value
    }
    return null
}
