package de.quaririx.app.data.model

/** Which player shows a live room: the native LiveKit view or the web player. */
enum class VideoEngine {
    LIVEKIT_NATIVE,
    WEBVIEW,
}
