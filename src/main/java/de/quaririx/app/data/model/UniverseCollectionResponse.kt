/*
 * Gson model of a user's collection response, nesting privacy settings, summary counts and the
 * item list.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, which gives Kotlin a no-argument constructor, so keys missing from
 * the JSON keep these values.
 */
data class UniverseCollectionResponse(
    val ok: Boolean = false,
    @SerializedName("user_id") val userId: Long = 0,
    val username: String = "",
    val visibility: String = "public",
    val privacy: UniverseCollectionPrivacy = UniverseCollectionPrivacy(),
    val summary: UniverseCollectionSummary = UniverseCollectionSummary(),
    val items: List<UniverseCollectionItem> = emptyList()
)
