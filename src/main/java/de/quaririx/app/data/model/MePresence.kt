/*
 * Holds a user's presence: a status string, optional custom text and two visibility flags.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor yielding an
 * offline, visible user.
 */
data class MePresence(
    val status:       String  = "offline",
    @SerializedName("customText") val customText: String? = null,
    @SerializedName("isInvisible") val isInvisible: Boolean = false,
    @SerializedName("showOnline") val showOnline: Boolean = true
)
