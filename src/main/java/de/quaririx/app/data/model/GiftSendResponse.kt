/*
 * Gson response to a gift send, with success defaulting to false.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class GiftSendResponse(
    val success: Boolean = false,
    val message: String? = null,
    @SerializedName("new_balance") val newBalance: Long? = null,
)
