/*
 * Describes one verification by id, with an optional status, age level and three instants kept as
 * raw strings.
 */
package de.quaririx.app.data.remote

data class AgeVerificationStatusResponse(
    val verificationId: String = "",
    val status: String? = null,
    val ageLevel: Int? = null,
    val verifiedAt: String? = null,
    val expiresAt: String? = null,
    val revokedAt: String? = null,
)
