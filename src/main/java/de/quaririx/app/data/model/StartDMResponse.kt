/*
 * Reads the userId key from a start-DM reply, defaulting to 0.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class StartDMResponse(
    @SerializedName("userId") val userId: Int   = 0,
)
