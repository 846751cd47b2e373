package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Rumpf einer Funken-Umwandlung. */
data class ConvertRequest(
    @SerializedName("funkenAmount") val funkenAmount: Int,
    @SerializedName(value = "idempotency_key", alternate = ["idempotencyKey"])
    val idempotencyKey: String? = null,
)
