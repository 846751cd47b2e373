/*
 * Describes how a room's video is played, either natively over LiveKit with a URL and token or as
 * a page in a WebView.
 */
package de.quaririx.app.data.model

data class VideoPlayerConfig(
    val roomUsername: String,
    val engine: VideoEngine,
    val jwt: String? = null,
    val liveKitUrl: String? = null,
    val liveKitToken: String? = null,
    val webViewUrl: String? = null,
) {
    companion object {
        fun fromRoomConfig(response: RoomConfigResponse, jwt: String?): VideoPlayerConfig {
            // Blank strings become null, so a URL of only spaces counts as missing.
            val url = response.livekit?.url?.ifBlank { null }
            val token = response.livekit?.token?.ifBlank { null }
            // Native playback needs both values; a URL with a blank token falls back to WEBVIEW.
            val engine = if (url != null && token != null) VideoEngine.LIVEKIT_NATIVE else VideoEngine.WEBVIEW
            // A web URL is filled in even for native playback.
            val webUrl = response.fallback?.url
                ?: "https://video.example/watch.html?room=${response.room}&native=1&ice=all"
            return VideoPlayerConfig(
                roomUsername = response.room,
                engine = engine,
                jwt = jwt,
                liveKitUrl = url,
                liveKitToken = token,
                webViewUrl = webUrl,
            )
        }

        /**
         * Builds without a room response, forcing WEBVIEW and leaving both LiveKit fields null.
         */
        fun webViewFallback(roomUsername: String, jwt: String?): VideoPlayerConfig {
            val url = "https://video.example/watch.html?room=$roomUsername&native=1&ice=all"
            return VideoPlayerConfig(
                roomUsername = roomUsername,
                engine = VideoEngine.WEBVIEW,
                jwt = jwt,
                webViewUrl = url,
            )
        }
    }
}
