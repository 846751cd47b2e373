/*
 * Carries a single token string, which is empty when none is given.
 */
package de.quaririx.app.data.model

data class SSOBridgeResponse(
    val token: String = ""
)
