/*
 * Gson-mapped reply about deletion requests, with every field defaulted and an optional nested
 * DeletionRequestInfo.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class DeletionRequestResponse(
    @SerializedName("has_request") val hasRequest: Boolean = false,
    val success: Boolean = false,
    val message: String? = null,
    @SerializedName("scheduled_at") val scheduledAt: String? = null,
    val request: DeletionRequestInfo? = null
)
