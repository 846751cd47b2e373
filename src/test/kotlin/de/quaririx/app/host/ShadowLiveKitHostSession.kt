package de.quaririx.app.host

import de.quaririx.app.streaming.LiveKitHostSession
import io.livekit.android.room.track.RemoteVideoTrack
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import livekit.org.webrtc.RtpReceiver
import livekit.org.webrtc.VideoTrack
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Host stand-in (Robolectric) for the media connection: LiveKit's media server can't be had here and
 * WebRTC's native engine can't load into this JVM (see [ShadowPeerConnectionFactory]), so the host
 * session's LiveKit connect (publishing camera and microphone) succeeds without media. Everything
 * around it runs as written: the host token before it, live-ready, heartbeats and the end after it.
 * As the media server, it hands a camera published with a media token to the host connected to that
 * token's room, as LiveKit's subscription would ([publishCamera]).
 */
@Implements(LiveKitHostSession::class)
class ShadowLiveKitHostSession {
    @RealObject private lateinit var real: LiveKitHostSession

    /** `suspend fun connect(token, mic, relayOnly, djTon)` as the JVM sees it. */
    @Implementation
    fun connect(token: String, mic: Boolean, relayOnly: Boolean, djTon: Boolean, cont: Continuation<Unit>): Any? {
        check(token.isNotBlank()) { "no media token" }
        hosts[claims(token).getJSONObject("video").getString("room")] = real
        return Unit
    }

    companion object {
        /** The host connected to each media room (the latest connect). */
        private val hosts = ConcurrentHashMap<String, LiveKitHostSession>()

        private fun claims(token: String) = JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1])))

        /**
         * A camera published with [token] (a guest's, from its grant): its room's host subscribes to it as a
         * guest's track ([LiveKitHostSession.guestCamTracks]), under the token's identity. No picture flows: the
         * track's WebRTC side has no engine.
         */
        fun publishCamera(token: String) {
            val c = claims(token)
            val identity = c.getString("sub")
            val host = hosts[c.getJSONObject("video").getString("room")] ?: return
            if (!identity.startsWith("guest_cam_")) return
            val track = RemoteVideoTrack("camera", VideoTrack(1L), false, Dispatchers.Main, RtpReceiver(1L))
            host._guestCamTracks.tryEmit(LiveKitHostSession.GuestCamTrack(identity, track))
        }
    }
}
