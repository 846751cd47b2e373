/*
 * Holds an age verification reply whose four fields are all nullable and default to null.
 */
package de.quaririx.app.data.remote

data class MyAgeVerificationResponse(
    val status: String? = null,
    val ageLevel: Int? = null,
    val verifiedAt: String? = null,
    val expiresAt: String? = null,
)
