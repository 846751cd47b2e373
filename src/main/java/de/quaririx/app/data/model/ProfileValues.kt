package de.quaririx.app.data.model

import com.google.gson.JsonElement

/** First value that is neither null nor blank, or null. */
fun firstNonBlank(vararg values: String?): String? = values.firstOrNull { !it.isNullOrBlank() }

/** Text of a JSON primitive; blank values and the literal "null" count as absent. */
private fun JsonElement?.plainText(): String? {
    if (this == null || isJsonNull || !isJsonPrimitive) return null
    return runCatching { asString }.getOrNull()?.trim()
        ?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }
}

/** First non-blank text of the named keys when the element is an object. */
private fun JsonElement?.objectText(vararg keys: String): String? {
    if (this == null || !isJsonObject) return null
    val obj = asJsonObject
    return keys.firstNotNullOfOrNull { obj.get(it).plainText() }
}

/**
 * The team role (db_role, dbRole or role) as text. It arrives as a plain string, as an object
 * carrying the role's name, or as an array of roles, of which the first one with text counts.
 */
fun premiumRoleText(raw: JsonElement?): String? = when {
    raw == null || raw.isJsonNull -> null
    raw.isJsonPrimitive -> raw.plainText()
    raw.isJsonObject -> raw.objectText("role", "db_role", "dbRole", "name", "key", "slug")
    raw.isJsonArray -> raw.asJsonArray.firstNotNullOfOrNull { premiumRoleText(it) }
    else -> null
}

@JvmName("premiumRoleTextOf")
fun JsonElement?.premiumRoleText(): String? = premiumRoleText(this)

/**
 * The civilization id held by the raw civilization element: either the id itself as a string or
 * an object with id, slug, key or name.
 */
fun civilizationIdValue(raw: JsonElement?): String? =
    raw.plainText() ?: raw.objectText("id", "slug", "key", "name", "selected")

@JvmName("civilizationIdValueOf")
fun JsonElement?.civilizationIdValue(): String? = civilizationIdValue(this)

/** When the civilization was chosen, read from the object form of the raw civilization element. */
fun civilizationChosenAtValue(raw: JsonElement?): String? =
    raw.objectText("chosenAt", "chosen_at", "civilization_chosen_at")

@JvmName("civilizationChosenAtValueOf")
fun JsonElement?.civilizationChosenAtValue(): String? = civilizationChosenAtValue(this)

/** Civilization points from the object form of the raw civilization element, else 0. */
fun civilizationPointsValue(raw: JsonElement?): Int {
    if (raw == null || !raw.isJsonObject) return 0
    val el = raw.asJsonObject.get("points") ?: return 0
    return runCatching { el.asInt }.getOrNull() ?: 0
}
