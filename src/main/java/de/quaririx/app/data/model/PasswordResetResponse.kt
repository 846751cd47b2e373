/*
 * Password reset result; both fields are nullable and may be absent.
 */
package de.quaririx.app.data.model

data class PasswordResetResponse(
    val success: Boolean? = null,
    val message: String? = null
)
