/*
 * Carries the editable post fields, each nullable and null by default; ageRating serializes as
 * age_rating.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class PostUpdateRequest(
    val title: String? = null,
    val content: String? = null,
    val visibility: String? = null,
    @SerializedName("age_rating") val ageRating: String? = null
)
