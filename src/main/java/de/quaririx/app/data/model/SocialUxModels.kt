/*
 * Helpers that read loosely typed JSON ids, derive positive inbox ids from strings, and turn
 * stored media references into absolute https URLs passed through server.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement

private const val VELA_DM_ID = 2147483605

/**
 * Accepts JSON numbers or numeric strings. Anything unparseable, zero or negative becomes null,
 * and runCatching swallows exceptions thrown by the Gson accessors.
 */
fun JsonElement?.asIntOrNull(): Int? = runCatching {
    when {
        this == null || isJsonNull -> null
        isJsonPrimitive && asJsonPrimitive.isNumber -> asInt
        isJsonPrimitive -> asString.toIntOrNull()
        else -> null
    }
}.getOrNull().takeIf { it != null && it > 0 }

fun String.stableInboxId(): Int {
    val hash = lowercase().hashCode()
    // abs(Int.MIN_VALUE) overflows back to itself, so that hash and zero both map to VELA_DM_ID -
    // 1, keeping the result positive.
    return if (hash == Int.MIN_VALUE || hash == 0) VELA_DM_ID - 1 else kotlin.math.abs(hash)
}

fun absoluteQuaririxMediaUrl(value: String?): String? {
    // Blank input or the literal text "null" in any case yields null.
    val raw = value?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) } ?: return null
    return when {
        raw.startsWith("https://", ignoreCase = true) -> raw
        // Plain http is upgraded to https before it goes through server.
        raw.startsWith("http://", ignoreCase = true) -> de.quaririx.app.data.remote.server(raw.replaceFirst("http://", "https://", ignoreCase = true))
        raw.startsWith("//") -> "https:$raw"
        // A bare path gets a slash only when it lacks one, so "a.jpg" and "/a.jpg" end up at the
        // same media-host path.
        raw.startsWith("/") -> de.quaririx.app.data.remote.server("https://media-host.example$raw")
        else -> de.quaririx.app.data.remote.server("https://media-host.example/$raw")
    }
}
