/*
 * Holds a LiveKit token reply: the token, URL, room and identity, plus community flags and two
 * optional room names.
 */
package de.quaririx.app.data.remote

data class LiveKitTokenResponse(
    val token: String = "",
    val url: String = "",
    val room: String = "",
    val identity: String = "",
    val communityProgram: Boolean = false,
    val communityTableHost: Boolean = false,
    val hostRoom: String? = null,
    val programRoom: String? = null
)
