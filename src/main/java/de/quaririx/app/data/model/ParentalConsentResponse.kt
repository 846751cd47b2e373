/*
 * A parental consent reply. Status defaults to pending, and consentAt is read from consent_at.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ParentalConsentResponse(
    val status: String = "pending",
    val message: String? = null,
    @SerializedName("consent_at") val consentAt: String? = null,
)
