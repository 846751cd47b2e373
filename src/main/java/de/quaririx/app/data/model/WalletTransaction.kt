/*
 * Represents one wallet transaction entry with defaults for every field, and createdAt accepts
 * either created_at or createdAt keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class WalletTransaction(
    val id: Int = 0,
    val type: String = "",
    val currency: String = "",
    val amount: Long = 0,
    val description: String? = null,
    @SerializedName(value = "created_at", alternate = ["createdAt"])
    val createdAt: String = ""
)
