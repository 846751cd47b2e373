/*
 * Holds the access-check response. Snake-case JSON names map onto these properties, and date-like
 * values stay as raw strings. Most fields fall back to permissive or empty defaults.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class AccessCheckResponse(
    @SerializedName("can_access") val canAccess: Boolean = true,
    val reason: String? = null,
    val age: Int? = null,
    @SerializedName("blocked_until") val blockedUntil: String? = null,
    @SerializedName("parental_verified") val parentalVerified: Boolean = false,
    @SerializedName("parental_status") val parentalStatus: String? = null,
    @SerializedName("parental_consent_at") val parentalConsentAt: String? = null,
    @SerializedName("parental_reject_reason") val parentalRejectReason: String? = null,
    @SerializedName("is_underage") val isUnderage: Boolean = false
)
