package de.quaririx.app.ws

/**
 * One "clip-status" message of the signaling socket: the state of a clip that was requested for a
 * live room (pending, in_progress, done or error).
 *
 * [hostUsername] names the room's host, [progress] is the percentage while the clip is compiled,
 * [url] is set once it is done and [error] when it failed.
 */
data class ClipStatusPayload(
    val status: String,
    val hostUsername: String? = null,
    val url: String? = null,
    val progress: Int = 0,
    val error: String? = null,
)
