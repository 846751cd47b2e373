/*
 * Holds the gifter list for a stream audience together with a hidden count and a credits total,
 * the latter read from the JSON key credits_total.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

data class StreamAudienceGifters(
    val users: List<StreamAudiencePerson>? = null,
    val hidden: Int = 0,
    @SerializedName("credits_total") val creditsTotal: Int = 0,
)
