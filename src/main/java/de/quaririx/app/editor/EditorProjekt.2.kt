package de.quaririx.app.editor

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Versions-Kennung des Editor-Formats. */
const val EDITOR_FORMAT_V3 = "quaririx.editor.v3"

// Null-sichere Feld-Helfer für defensives Parsen: fehlende oder unpassende Felder ergeben null.
fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(k: String): JsonArray? = get(k)?.takeIf { it.isJsonArray }?.asJsonArray
fun JsonObject.str(k: String): String? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString
fun JsonObject.float_(k: String): Float? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { asFloat }?.getOrNull()
/**
 * Reads via Double, so 3.9 becomes 3 and values beyond Int range clamp; non-numeric strings yield
 * null.
 */
fun JsonObject.int_(k: String): Int? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { asDouble.toInt() }?.getOrNull()
fun JsonObject.long_(k: String): Long? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { asDouble.toLong() }?.getOrNull()
/**
 * Numeric flags are accepted: 0 is false, anything else true. The string "true" is not numeric and
 * yields null.
 */
fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.runCatching { if (asJsonPrimitive.isBoolean) asBoolean else asDouble != 0.0 }?.getOrNull()
