/*
 * Immutable value holder: verificationId, tcTokenUrl and nonce default to empty strings, while the
 * other six fields default to null.
 */
package de.quaririx.app.data.remote

data class CreateAgeVerificationResponse(
    val verificationId: String = "",
    val status: String? = null,
    val tcTokenUrl: String = "",
    val clientRedirectUrl: String? = null,
    val method: String? = null,
    val assuranceLevel: String? = null,
    val expiresAt: String? = null,
    val nonce: String = "",
    val providerRef: String? = null,
)
