package de.quaririx.app.host

import de.quaririx.app.streaming.LiveKitHostSession
import kotlin.coroutines.Continuation
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric) for the media connection: LiveKit's media server can't be had here and
 * WebRTC's native engine can't load into this JVM (see [ShadowPeerConnectionFactory]), so the host
 * session's LiveKit connect (publishing camera and microphone) succeeds without media. Everything
 * around it runs as written: the host token before it, live-ready, heartbeats and the end after it.
 */
@Implements(LiveKitHostSession::class)
class ShadowLiveKitHostSession {
    /** `suspend fun connect(token, mic, relayOnly, djTon)` as the JVM sees it. */
    @Implementation
    fun connect(token: String, mic: Boolean, relayOnly: Boolean, djTon: Boolean, cont: Continuation<Unit>): Any? {
        check(token.isNotBlank()) { "no media token" }
        return Unit
    }
}
