/*
 * Describes a direct-message interaction aimed at one user, with an optional title.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SendDMInteractionRequest(
    @SerializedName("toUserId") val toUserId: Int,
    val type: String,
    val title: String? = null,
)
