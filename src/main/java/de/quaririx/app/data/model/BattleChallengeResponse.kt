/*
 * Holds a challenge reply: a success flag, battle id, message and optional error.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class BattleChallengeResponse(
    val success: Boolean = false,
    @SerializedName("battleId")
    val battleId: Int = 0,
    val message: String = "",
    val error: String? = null
)
