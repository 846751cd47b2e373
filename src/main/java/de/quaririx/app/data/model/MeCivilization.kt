/*
 * Holds a Gson-parsed civilization record; chosenAt also accepts the chosen_at and
 * civilization_chosen_at JSON keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MeCivilization(
    val id: String? = null,
    val slug: String? = null,
    val key: String? = null,
    val name: String? = null,
    val selected: String? = null,
    @SerializedName(value = "chosenAt", alternate = ["chosen_at", "civilization_chosen_at"])
    val chosenAt: String? = null,
    val points: Int = 0,
) {
    /**
     * Checks id, slug, key, then name, in that order.
     */
    val effectiveId: String? get() = firstNonBlank(id, slug, key, name)
}
