/*
 * Holds parental-approval state parsed by Gson, where status defaults to "none" and isUnderage to
 * false.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MeParental(
    @SerializedName("isUnderage")
    val isUnderage: Boolean = false,
    val status: String = "none",
    @SerializedName("approvedAt")
    val approvedAt: String? = null,
    @SerializedName("rejectReason")
    val rejectReason: String? = null,
)
