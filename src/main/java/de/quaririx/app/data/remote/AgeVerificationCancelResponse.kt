/*
 * Pairs a verification id, empty by default, with an optional status string.
 */
package de.quaririx.app.data.remote

data class AgeVerificationCancelResponse(
    val verificationId: String = "",
    val status: String? = null,
)
