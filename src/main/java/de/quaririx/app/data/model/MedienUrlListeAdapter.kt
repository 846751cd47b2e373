/*
 * Turns a JSON array into a list of URL strings, dropping any entry that is blank, not a string,
 * or lacks a string url member.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson-Adapter: Akzeptiert eine URL-Liste sowohl als String-Liste als auch als
 * Objekt-Liste ([{"url": "..."}]) und gibt immer eine List<String> zurück.
 */
class MedienUrlListeAdapter : JsonDeserializer<List<String>> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): List<String> {
        // A null or non-array element gives an empty list instead of an error.
        if (element == null || !element.isJsonArray) return emptyList()
        return element.asJsonArray.mapNotNull { item ->
            when {
                // Blank strings become null, and mapNotNull then drops them.
                item.isJsonPrimitive && item.asJsonPrimitive.isString -> item.asString.takeIf { it.isNotBlank() }
                // For example, [{"url":"a"},{"url":5},"b",""] gives ["a","b"].
                item.isJsonObject -> item.asJsonObject.get("url")
                    ?.let { if (it.isJsonPrimitive && it.asJsonPrimitive.isString) it.asString else null }
                    ?.takeIf { it.isNotBlank() }
                else -> null
            }
        }
    }
}
