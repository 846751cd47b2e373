/*
 * Gson request body for sending a gift; toUsername, slug and roomId are required, the rest
 * optional.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Idempotency key is written as idempotency_key but also read from idempotencyKey.
 */
data class GiftSendRequest(
    @SerializedName("toUsername") val toUsername: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("roomId") val roomId: String,
    @SerializedName("itemSlug") val itemSlug: String? = null,
    @SerializedName("itemIcon") val itemIcon: String? = null,
    @SerializedName("itemName") val itemName: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName(value = "idempotency_key", alternate = ["idempotencyKey"])
    val idempotencyKey: String? = null,
)
