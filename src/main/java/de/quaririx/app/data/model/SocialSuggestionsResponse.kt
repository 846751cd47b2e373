/*
 * Reads a social suggestions reply whose profile list may arrive under either the "users" key or
 * the "suggestions" key.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class SocialSuggestionsResponse(
    val ok: Boolean = false,
    val mode: String = "suggested",
    @SerializedName("users") private val usersFeld: List<PublicUserProfile>? = null,
    @SerializedName("suggestions") private val suggestionsFeld: List<PublicUserProfile>? = null,
    val integrations: JsonElement? = null,
) {
    /**
     * This uses "users" when it is present and otherwise "suggestions"; if neither key is sent,
     * callers get an empty list instead of null.
     */
    val users: List<PublicUserProfile>
        get() = usersFeld ?: suggestionsFeld ?: emptyList()
}
