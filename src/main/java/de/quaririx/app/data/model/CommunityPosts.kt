/*
 * Reads loosely typed JSON objects by trying candidate keys in order and returning the first value
 * of a usable kind, so one parser copes with several spellings of a field. cpEl is the base: it
 * turns a missing object, an absent key or JSON null into Kotlin null. The string, number,
 * boolean, array and child lookups build on it and move to the next key when a value is missing or
 * cannot be converted. The array helpers drop elements of the wrong kind, and the receiver-style
 * wrappers at the end forward to the same functions.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun cpEl(obj: JsonObject?, key: String): JsonElement? {
    if (obj == null) return null
    val el = obj.get(key)
    if (el != null && !el.isJsonNull) return el
    return null
}

fun cpObj(el: JsonElement?): JsonObject? = if (el != null && el.isJsonObject) el.asJsonObject else null

fun cpArr(obj: JsonObject?, vararg keys: String): JsonArray {
    for (k in keys) {
        val el = cpEl(obj, k)
        if (el != null && el.isJsonArray) return el.asJsonArray
    }
    return JsonArray()
}

/**
 * Numbers and booleans come back in string form, and blank values or the text "null" count as
 * missing, so " null " under the first key falls through to the next.
 */
fun cpStr(obj: JsonObject?, vararg keys: String): String? {
    for (k in keys) {
        val el = cpEl(obj, k)
        if (el != null && el.isJsonPrimitive) {
            val value = runCatching { el.asString }.getOrNull()?.trim()
            if (value != null && value.isNotEmpty() && !value.equals("null", ignoreCase = true)) return value
        }
    }
    return null
}

fun cpInt(obj: JsonObject?, vararg keys: String): Int? = cpLong(obj, *keys)?.toInt()

fun cpLong(obj: JsonObject?, vararg keys: String): Long? {
    for (k in keys) {
        val el = cpEl(obj, k)
        if (el == null || !el.isJsonPrimitive) continue
        val p = el.asJsonPrimitive
        return when {
            p.isNumber -> runCatching { p.asDouble.toLong() }.getOrNull()
            p.isString -> p.asString.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
            p.isBoolean -> if (p.asBoolean) 1L else 0L
            else -> continue
        } ?: continue
    }
    return null
}

fun cpBool(obj: JsonObject?, vararg keys: String): Boolean? {
    for (k in keys) {
        val el = cpEl(obj, k)
        if (el == null || !el.isJsonPrimitive) continue
        val p = el.asJsonPrimitive
        return when {
            p.isBoolean -> p.asBoolean
            // Any non-zero number counts as true, so 0.5 gives true.
            p.isNumber -> runCatching { p.asDouble != 0.0 }.getOrNull()
            // Accepts English and German yes/no words besides true/false and 1/0
            p.isString -> when (p.asString.trim().lowercase()) {
                "true", "1", "yes", "ja" -> true
                "false", "0", "no", "nein", "" -> false
                else -> null
            }
            else -> null
        } ?: continue
    }
    return null
}

// Turns relative, protocol-relative and plain http links into https URLs on the app's host
fun cpAbsoluteUrl(value: String?): String? {
    val raw = value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", true) } ?: return null
    return when {
        raw.startsWith("https://", true) -> raw
        raw.startsWith("http://", true) -> raw.replaceFirst("http://", "https://", ignoreCase = true)
        raw.startsWith("//") -> "https:$raw"
        raw.startsWith("/") -> de.quaririx.app.data.remote.server("https://portal.example$raw")
        else -> "https://portal.example/$raw"
    }
}

fun cpChild(obj: JsonObject?, vararg keys: String): JsonObject? {
    for (k in keys) {
        val el = cpEl(obj, k)
        if (el != null && el.isJsonObject) return el.asJsonObject
    }
    return null
}

/**
 * Elements that are not objects, or whose block throws, are dropped silently, so the result can be
 * shorter than the array.
 */
inline fun <T> JsonArray.cpMapObjects(crossinline block: (JsonObject) -> T): List<T> =
    this.mapNotNull { el -> cpObj(el)?.let { runCatching { block(it) }.getOrNull() } }

fun JsonArray.cpStrings(): List<String> =
    this.mapNotNull { el ->
        if (el.isJsonPrimitive) {
            // Blank entries are dropped, but unlike cpStr the text "null" is kept.
            runCatching { el.asString }.getOrNull()?.trim()?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }

// Receiver forms of the helpers above, as the model and repository parsers call them
// (json.cpStr("id"), el.cpObj(), url.cpAbsoluteUrl()).
@JvmName("cpStrOf")
fun JsonObject?.cpStr(vararg keys: String): String? = cpStr(this, *keys)

/**
 * Like every JvmName here, this keeps a receiver form apart on the JVM from the top-level function
 * with the same parameters, whose static signature would otherwise clash.
 */
@JvmName("cpIntOf")
fun JsonObject?.cpInt(vararg keys: String): Int? = cpInt(this, *keys)

@JvmName("cpLongOf")
fun JsonObject?.cpLong(vararg keys: String): Long? = cpLong(this, *keys)

@JvmName("cpBoolOf")
fun JsonObject?.cpBool(vararg keys: String): Boolean? = cpBool(this, *keys)

@JvmName("cpArrOf")
fun JsonObject?.cpArr(vararg keys: String): JsonArray = cpArr(this, *keys)

@JvmName("cpChildOf")
fun JsonObject?.cpChild(vararg keys: String): JsonObject? = cpChild(this, *keys)

@JvmName("cpObjOf")
fun JsonElement?.cpObj(): JsonObject? = cpObj(this)

@JvmName("cpAbsoluteUrlOf")
fun String?.cpAbsoluteUrl(): String? = cpAbsoluteUrl(this)

@JvmName("cpStringsOf")
fun cpStrings(arr: JsonArray): List<String> = arr.cpStrings()
