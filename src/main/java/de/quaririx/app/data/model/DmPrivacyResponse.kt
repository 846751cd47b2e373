/*
 * Carries the dm_privacy value read by Gson; the Kotlin default is everyone.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class DmPrivacyResponse(
    @SerializedName("dm_privacy") val dmPrivacy: String = "everyone"
)
