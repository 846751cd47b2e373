/*
 * Holds the nullable age_rating and fsk_status keys plus a pruefung flag defaulting to false.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class FskStand(
    @SerializedName("age_rating") val ageRating: String? = null,
    @SerializedName("fsk_status") val fskStatus: String? = null,
    val pruefung: Boolean = false
)
