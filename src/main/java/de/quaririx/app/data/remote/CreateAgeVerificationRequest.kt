package de.quaririx.app.data.remote

/**
 * Backend request für eine Alters-Anfrage.
 */
data class CreateAgeVerificationRequest(
    val requestedAgeLevel: Int = 18,
)
