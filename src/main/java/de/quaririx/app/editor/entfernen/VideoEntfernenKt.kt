@file:JvmName("VideoEntfernenKt")

package de.quaririx.app.editor.entfernen

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Erster nicht-leerer, getrimmter String unter den angegebenen Schlüsseln. */
internal fun JsonObject.text(vararg keys: String): String? {
    // Keys are tried in the given order. A key that is missing, JSON null, an object or array,
    // or blank after trimming falls through to the next key.
    for (key in keys) {
        var str: String? = null
        val element: JsonElement? = get(key)
        if (element != null) {
            val element2: JsonElement? = if (!element.isJsonNull && element.isJsonPrimitive) element else null
            if (element2 != null) {
                val string = element2.asString.trim()
                if (string.length > 0) {
                    str = string
                }
            }
        }
        if (str != null) {
            return str
        }
    }
    // Also the result when no keys are passed.
    return null
}

/** True nur, wenn unter dem Schlüssel ein boolescher Wert {@code true} steht. */
internal fun JsonObject.wahr(key: String): Boolean {
    // Only a JSON boolean counts, so the string "true" or the number 1 yields false.
    val jsonElement = get(key)
    return jsonElement != null && jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isBoolean && jsonElement.asBoolean
}

/** Endliche Zahl unter dem Schlüssel, sonst {@code null}. */
internal fun JsonObject.zahl(key: String): Double? {
    val jsonElement = get(key) ?: return null
    val element = (if (!jsonElement.isJsonPrimitive) null else jsonElement) ?: return null
    // getAsDouble throws for a non-numeric string such as "abc". That failure becomes null
    // here instead of reaching the caller.
    val d = runCatching { element.asDouble }.getOrNull() ?: return null
    // The string "NaN" parses to NaN and is dropped here, so callers only ever receive finite
    // numbers.
    if (d.isNaN() || d.isInfinite()) {
        return null
    }
    return d
}
