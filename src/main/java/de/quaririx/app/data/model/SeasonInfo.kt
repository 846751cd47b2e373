/*
 * Holds the season number, its end time as text and the days left, using snake_case JSON names.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SeasonInfo(
    val number: Int = 1,
    @SerializedName("ends_at") val endsAt: String = "",
    @SerializedName("days_left") val daysLeft: Int = 0,
)
