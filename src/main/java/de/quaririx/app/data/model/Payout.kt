/*
 * One payout record parsed by Gson. Several fields accept alternate JSON keys; for example,
 * "eur_net" or "eurEstimate" both fill eurEstimate.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only adminNote and processedAt are nullable, and status defaults to "pending".
 */
data class Payout(
    val id: Int = 0,
    val credits: Long = 0,
    @SerializedName(value = "eur_estimate", alternate = ["eurEstimate", "eur_net"])
    val eurEstimate: Double = 0.0,
    val method: String = "",
    val status: String = "pending",
    @SerializedName("admin_note")
    val adminNote: String? = null,
    @SerializedName(value = "created_at", alternate = ["createdAt", "requested_at"])
    val createdAt: String = "",
    @SerializedName(value = "processed_at", alternate = ["processedAt", "completed_at"])
    val processedAt: String? = null
)
