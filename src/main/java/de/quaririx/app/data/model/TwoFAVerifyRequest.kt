/*
 * Holds a two-factor secret, the entered code and a list of backup codes together.
 */
package de.quaririx.app.data.model

data class TwoFAVerifyRequest(val secret: String, val code: String, val backupCodes: List<String>)
