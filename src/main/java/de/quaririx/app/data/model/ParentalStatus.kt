/*
 * Models a parental consent state parsed by Gson, where each field accepts several alternate JSON
 * key names. The boolean checks are derived from the status string.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

// ── ParentalStatus ────────────────────────────────────────────────────────────
data class ParentalStatus(
    // "none" | "pending" | "pending_…" | "approved" | "rejected"
    @SerializedName(value = "status", alternate = ["parental_consent_status", "parental_status"])
    val status: String = "none",
    @SerializedName(value = "approved_at", alternate = ["parental_consent_at", "approvedAt"])
    val approvedAt: String? = null,
    @SerializedName(value = "reject_reason", alternate = ["parental_reject_reason", "rejectReason"])
    val rejectReason: String? = null,
    @SerializedName("is_underage")
    val isUnderage: Boolean = false
) {
    val isApproved: Boolean get() = status == "approved"
    /**
     * This matches exactly "pending" or any value starting with "pending_", such as "pending_x".
     * The default "none" makes all three checks false, and the comparisons are case-sensitive.
     */
    val isPending: Boolean get() = status == "pending" || status.startsWith("pending_")
    val isRejected: Boolean get() = status == "rejected"
}
