/*
 * Body for posting a link; Gson writes ageRating under the age_rating key, and visibility defaults
 * to public.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LinkBeitragRequest(
    val url: String,
    val caption: String,
    @SerializedName("age_rating") val ageRating: String,
    val visibility: String = "public",
)
