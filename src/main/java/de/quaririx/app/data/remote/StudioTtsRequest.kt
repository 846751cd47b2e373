/*
 * Holds text with a language, a voice ID, a start offset in milliseconds defaulting to zero, and a
 * duration that stays null unless given.
 */
package de.quaririx.app.data.remote

data class StudioTtsRequest(
    val text: String,
    val lang: String = "de",
    val voiceId: String = "1",
    val startMs: Long = 0L,
    val durationMs: Long? = null
)
