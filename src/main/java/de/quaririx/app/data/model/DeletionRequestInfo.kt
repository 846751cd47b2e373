/*
 * Gson-mapped record of one deletion request; snake_case JSON keys map to camelCase fields, and
 * status defaults to pending.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class DeletionRequestInfo(
    val id: Int = 0,
    val status: String = "pending",
    @SerializedName("requested_at") val requestedAt: String? = null,
    @SerializedName("scheduled_at") val scheduledAt: String? = null
)
