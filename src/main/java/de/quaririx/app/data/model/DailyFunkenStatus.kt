/*
 * Daily Funken claim status from JSON, accepting camelCase or snake_case keys; any absent key
 * stays null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class DailyFunkenStatus(
    @SerializedName(value = "claimedToday", alternate = ["claimed_today"])
    val claimedToday: Boolean? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName(value = "nextAt", alternate = ["next_at"])
    val nextAt: String? = null
)
