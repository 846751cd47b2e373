package de.quaririx.app.data.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Deserializes a value that the backend may deliver as a quoted string
 * ("12345") or as a JSON number (12345) into a Long.
 * Anything else, or an unparsable string, yields 0.
 */
class LongDeserializer : JsonDeserializer<Long> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Long = when {
        // Arrays and objects give 0 rather than failing.
        !json.isJsonPrimitive -> 0L
        // Fractional numbers truncate toward zero: 12.9 becomes 12.
        json.asJsonPrimitive.isNumber -> json.asNumber.toLong()
        json.asJsonPrimitive.isString -> try {
            // Parsing through Double accepts "1e3" as 1000 and "7.5" as 7.
            json.asString.toDouble().toLong()
        } catch (e: Exception) {
            0L
        }
        else -> 0L
    }
}
