/*
 * Caption request body holding text, an optional transcript and a duration that defaults to 15000
 * ms.
 */
package de.quaririx.app.data.remote

data class StudioCaptionsRequest(
    val text: String = "",
    val transcript: String? = null,
    val durationMs: Long = 15000L
)
