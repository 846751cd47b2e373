/*
 * Share response with two success flags, an optional shares_count total and an error.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LegacyPostShareResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    @SerializedName("shares_count") val sharesCount: Int? = null,
    val error: String? = null
)
