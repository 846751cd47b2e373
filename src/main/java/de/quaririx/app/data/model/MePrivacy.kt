/*
 * Holds a user's privacy settings as two flags plus the dmPrivacy string.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults are fully open: showOnline and profilePublic are true, and dmPrivacy is "everyone".
 */
data class MePrivacy(
    @SerializedName("showOnline")    val showOnline: Boolean = true,
    @SerializedName("profilePublic") val profilePublic: Boolean = true,
    @SerializedName("dmPrivacy")     val dmPrivacy: String = "everyone"
)
