/*
 * Gson request body for sending an amount of a currency to another user, addressed by username.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * idempotencyKey is written as idempotency_key; both spellings are accepted when reading.
 */
data class TransferRequest(
    @SerializedName("toUsername") val toUsername: String,
    val currency: String,
    val amount: Long,
    @SerializedName(value = "idempotency_key", alternate = ["idempotencyKey"])
    val idempotencyKey: String? = null
)
