/*
 * Holds a LiveKit server url and token, with an optional identity.
 */
package de.quaririx.app.data.model

data class LiveKitConfig(
    val url: String = "",
    val token: String = "",
    val identity: String? = null,
)
