/*
 * Holds a room's engine choice and its optional engine configs, with the engine defaulting to
 * "webview".
 */
package de.quaririx.app.data.model

data class RoomConfigResponse(
    val room: String = "",
    val engine: String = "webview",
    val livekit: LiveKitConfig? = null,
    val fallback: FallbackConfig? = null
)
