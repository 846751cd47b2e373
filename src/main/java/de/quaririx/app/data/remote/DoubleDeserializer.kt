package de.quaririx.app.data.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Tolerantes Double-Parsing: Dieser Deserializer versucht erst Double, fällt auf String→Double,
 * und gibt bei Nicht-Parsierbarkeit 0.0 zurück (kein Absturz).
 */
class DoubleDeserializer : JsonDeserializer<Double> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double {
        // JSON null, arrays and objects return 0.0, so they look the same as a real zero.
        if (!json.isJsonPrimitive) return 0.0
        val prim = json.asJsonPrimitive
        return when {
            prim.isNumber -> json.asNumber.toDouble()
            // A quoted number like "3.5" parses; unparsable text and booleans give 0.0.
            prim.isString -> try {
                json.asString.toDouble()
            } catch (e: Exception) {
                0.0
            }
            else          -> 0.0
        }
    }
}
