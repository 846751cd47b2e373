package de.quaririx.app.streaming

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.data.socket.SocketManagerListener
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import io.socket.client.IO
import io.socket.client.Socket
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Singleton that owns the one signaling socket and the room state derived from its events.
 * disconnect() puts every flow back to the value it starts with here.
 */
@StabilityInferred(parameters = 0)
@Singleton
class MediasoupSignaling @Inject constructor(private val tokenStore: TokenStore) {
    companion object {
        private const val TAG = "MediasoupSignaling"
    }

    private val _isConnected = MutableStateFlow(false)

    private val _isJoined = MutableStateFlow(false)

    private val _peers = MutableStateFlow<List<PeerInfo>>(emptyList())

    private val _viewerCount = MutableStateFlow(0)

    private val _likes = MutableStateFlow(0)

    private val _hostCreditsEarned = MutableStateFlow(0)

    private val _guestLayer = MutableStateFlow("off")

    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())

    private val _gaesteErlaubt = MutableStateFlow(true)

    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    private var socket: Socket? = null
    private var currentRoomId: String? = null

    /**
     * Volatile so a reset written under the lock is visible to threads that read the field without
     * it.
     */
    @Volatile
    private var stummBis: Long = 0L

    private val liveMod = LiveModStand()

    private val anmeldung = SocketAnmeldung()

    private val hostPause = HostPauseTracker()

    /**
     * Synchronized on the same monitor as disconnect(), so a connect cannot interleave with a
     * teardown.
     */
    @Synchronized
    fun connect() {
        try {
            val socket = this.socket
            if (socket != null && socket.connected()) {
                return
            }
            // A socket that exists but is not connected is reused. It re-authenticates with the
            // token below instead of building a second socket.
            val sock = this.socket
            // Prefer a non-blank stream JWT, fall back to a non-blank access token, else empty.
            val streamJwt = tokenStore.getStreamJwt()
            val token = (if (streamJwt == null || !streamJwt.isBlank()) streamJwt else null)
                ?: (tokenStore.getAccessToken()?.takeIf { !it.isBlank() } ?: "")
            // The token is stored before branching so that both the reuse path and the new-socket
            // path see the current token.
            anmeldung.authDaten["token"] = token
            if (sock != null) {
                anmeldung.wiederAnmelden(sock)
                return
            }
            val options = IO.Options()
            // forceNew makes socket.io create its own manager instead of sharing a cached
            // connection to the same host.
            options.forceNew = true
            options.reconnection = true
            // Reconnects without limit. The delay starts at 500 ms and grows up to the 5000 ms
            // cap, with ±50% jitter (e.g. 500, 1000, 2000, 4000, 5000 ms, each scaled by 0.5 to
            // 1.5).
            options.reconnectionAttempts = Int.MAX_VALUE
            options.reconnectionDelay = 500L
            options.reconnectionDelayMax = 5000L
            options.randomizationFactor = 0.5
            // Each connection attempt gives up after 20 s, and the reconnection policy above then
            // applies.
            options.timeout = 20000L
            options.auth = anmeldung.authDaten
            // WebSocket only, with no HTTP long-polling fallback.
            options.transports = arrayOf("websocket")
            // The lambda reads this.socket on each call, so it always uses the current socket and
            // does nothing once disconnect() has cleared it.
            OrbitDuellZentrale.sender = { event, payload -> this.socket?.emit(event, payload) }
            val socket2 = IO.socket("https://signal.example", options)
            socket2.on(Socket.EVENT_CONNECT, SignalListener33(this, socket2, 0))
            socket2.on(Socket.EVENT_DISCONNECT, SignalListener23(this, 19))
            socket2.on(Socket.EVENT_CONNECT_ERROR, SignalListener33(this, socket2, 1))
            // These instances are shared by several event names below, so every alias reaches the
            // same handler.
            val signalListener57 = SignalListener57(this, 9)
            val signalListener572 = SignalListener57(this, 20)
            socket2.on("peer-joined", SignalListener87(this, 1))
            socket2.on("peer-left", SignalListener87(this, 9))
            socket2.on("viewer-count", SignalListener15(this, 11))
            socket2.on("viewer-joined-stream", SignalListener15(this, 22))
            socket2.on("peers-updated", SignalListener23(this, 0))
            val signalListener23 = SignalListener23(this, 1)
            socket2.on("stream-ended", signalListener23)
            socket2.on("host-stream-ended", signalListener23)
            socket2.on("stream-warning", SignalListener23(this, 2))
            socket2.on("stream-resumed", SignalListener23(this, 3))
            socket2.on("stream:mode-changed", SignalListener23(this, 4))
            socket2.on("open-join-denied", SignalListener23(this, 5))
            socket2.on("stream-gift-totals", SignalListener23(this, 6))
            socket2.on("guest-liked", SignalListener23(this, 7))
            socket2.on("guest-auto-joined", SignalListener23(this, 8))
            socket2.on("host-filter-change", SignalListener23(this, 9))
            socket2.on("fsk18:denied", SignalListener23(this, 10))
            socket2.on("show:gestartet", SignalListener23(this, 11))
            socket2.on("gift-error", SocketManagerListener(2))
            socket2.on("live-mod:status", SignalListener23(this, 12))
            socket2.on("live-mod:geaendert", SignalListener23(this, 13))
            socket2.on("live-mod:liste", SignalListener23(this, 14))
            socket2.on("pin-chat", SignalListener23(this, 15))
            socket2.on("unpin-chat", SignalListener23(this, 16))
            socket2.on("chat-muted", SignalListener23(this, 17))
            socket2.on("chat-unmuted", SignalListener23(this, 18))
            socket2.on("kicked", SignalListener23(this, 20))
            // Many like-event names route to the same handler, so any of them updates the same
            // state.
            socket2.on("room-likes", signalListener572)
            socket2.on("like-update", signalListener57)
            socket2.on("stream.like", signalListener572)
            socket2.on("stream-like", signalListener572)
            socket2.on("room-like", signalListener572)
            socket2.on("likes-updated", signalListener572)
            socket2.on("live-like", signalListener572)
            socket2.on("chat-like", signalListener572)
            socket2.on("like-pulse", SignalListener23(this, 21))
            socket2.on("duell-like", SocketManagerListener(3))
            // "like-update" and "like-pulse" each get a second listener here. socket.io runs every
            // listener registered for an event, so both handlers fire.
            socket2.on("like-update", SignalListener23(this, 22))
            socket2.on("like-pulse", SignalListener23(this, 23))
            socket2.on("like-top", SignalListener23(this, 24))
            socket2.on("welle-schwung", SignalListener23(this, 25))
            socket2.on("welle", SignalListener23(this, 26))
            socket2.on("advent-tuer", SignalListener23(this, 27))
            socket2.on("heartbeat", SignalListener23(this, 28))
            socket2.on("gift-alert", SignalListener23(this, 29))
            socket2.on("new-follower", SignalListener57(this, 0))
            socket2.on("chat-history", SignalListener57(this, 1))
            socket2.on("chat-message", SignalListener57(this, 2))
            socket2.on("chat-error", SignalListener57(this, 3))
            socket2.on("shoutout", SignalListener57(this, 4))
            socket2.on("gift-thanks", SignalListener57(this, 5))
            socket2.on("chest-awarded", SignalListener57(this, 6))
            socket2.on("gift", SignalListener57(this, 7))
            socket2.on("top-gifters", SignalListener57(this, 8))
            socket2.on("like-line", SignalListener57(this, 10))
            socket2.on("superfan-joined", SignalListener57(this, 11))
            socket2.on("geschenk-spiel", SignalListener57(this, 12))
            socket2.on("contribution-update", SignalListener57(this, 13))
            socket2.on("poll-started", SignalListener57(this, 14))
            socket2.on("poll-update", SignalListener57(this, 15))
            socket2.on("poll-ended", SignalListener57(this, 16))
            socket2.on("goal-update", SignalListener57(this, 17))
            socket2.on("stream-fx-stand", SignalListener57(this, 18))
            socket2.on("stream-effect", SignalListener57(this, 19))
            socket2.on("lucky-result", SignalListener57(this, 21))
            socket2.on("guardian-joined", SignalListener57(this, 22))
            socket2.on("battle-invite-sent", SignalListener57(this, 23))
            socket2.on("battle-warmup-cancelled", SignalListener57(this, 24))
            socket2.on("battle-opponent-disconnected", SignalListener57(this, 25))
            socket2.on("battle-invite-received", SignalListener57(this, 26))
            socket2.on("battle-invite-declined", SignalListener57(this, 27))
            socket2.on("battle-warmup", SignalListener57(this, 28))
            socket2.on("battle-intro-started", SignalListener57(this, 29))
            socket2.on("battle-started", SignalListener87(this, 0))
            socket2.on("battle-ended", SignalListener87(this, 2))
            socket2.on("orbit-duell", SignalListener87(this, 3))
            // One listener type serves all three events. The event name is passed in so the
            // handler knows which one fired.
            for (event in arrayOf("orbit-komet", "schwarzes-loch", "schwarzes-loch-moment")) {
                socket2.on(event, SignalListener3(this, event))
            }
            socket2.on("battle-score-update", SignalListener87(this, 4))
            socket2.on("battle-team-update", SocketManagerListener(4))
            socket2.on("battle-cohost-invited", SocketManagerListener(5))
            socket2.on("battle-cohost-declined", SignalListener87(this, 5))
            socket2.on("battle-boost", SignalListener87(this, 6))
            socket2.on("battle-taunt", SignalListener87(this, 7))
            socket2.on("battle-bonus-start", SignalListener87(this, 8))
            socket2.on("battle-bonus-end", SignalListener15(this, 1))
            socket2.on("civilization-bonus-triggered", SignalListener15(this, 2))
            socket2.on("battle-timer-warning", SignalListener15(this, 3))
            socket2.on("battle-extended", SignalListener15(this, 4))
            socket2.on("battle-state-snapshot", SignalListener15(this, 5))
            socket2.on("cam-request", SignalListener15(this, 6))
            socket2.on("voice-request", SignalListener15(this, 7))
            socket2.on("hand-raised", SignalListener15(this, 8))
            socket2.on("cam-granted", SignalListener15(this, 9))
            socket2.on("guest-mode", SignalListener15(this, 10))
            socket2.on("cam-denied", SignalListener15(this, 12))
            socket2.on("cam-revoked", SignalListener15(this, 13))
            socket2.on("active-guest-cams", SignalListener15(this, 14))
            socket2.on("guest-layer", SignalListener15(this, 15))
            socket2.on("guest-layer-changed", SignalListener15(this, 16))
            socket2.on("lk-guest-cam-ended", SignalListener15(this, 17))
            socket2.on("guest-cam-live", SignalListener15(this, 18))
            socket2.on("force-mute", SignalListener15(this, 19))
            socket2.on("raid-incoming", SignalListener15(this, 20))
            socket2.on("hype-train-update", SignalListener15(this, 21))
            socket2.on("hype-train-start", SignalListener15(this, 0))
            socket2.on("duet-invite", SignalListener15(this, 23))
            socket2.on("duet-intro-started", SignalListener15(this, 24))
            socket2.on("duet-started", SignalListener15(this, 25))
            socket2.on("duet-updated", SignalListener15(this, 26))
            socket2.on("duet-ended", SignalListener15(this, 27))
            socket2.on("duet-error", SignalListener15(this, 28))
            socket2.on("duet-invite-accepted-pending", SignalListener15(this, 29))
            // Called before connect() so that what it attaches is in place for the first
            // handshake.
            anmeldung.anbinden(socket2)
            socket2.connect()
            // The field is assigned only after setup is complete. Until then, a concurrent reuse
            // check still sees the old value.
            this.socket = socket2
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }

    /**
     * Like the other suspend calls, this waits for the server's acknowledgement and returns its
     * payload.
     */
    suspend fun connectTransport(
        transportId: String,
        dtlsParameters: JSONObject
    ): JSONObject {
        val json = JSONObject()
        json.put("transportId", transportId)
        json.put("dtlsParameters", dtlsParameters)
        return emitAck("connect-transport", json)
    }

    suspend fun consume(
        transportId: String,
        producerId: String,
        rtpCapabilities: JSONObject
    ): JSONObject {
        val json = JSONObject()
        json.put("transportId", transportId)
        json.put("producerId", producerId)
        json.put("rtpCapabilities", rtpCapabilities)
        return emitAck("consume", json)
    }

    suspend fun createTransport(direction: String): JSONObject {
        val json = JSONObject()
        json.put("direction", direction)
        return emitAck("create-transport", json)
    }

    /**
     * Fire-and-forget with no acknowledgement. It silently does nothing when there is no socket.
     */
    fun declineDuet(duetId: String) {
        try {
            val socket = this.socket ?: return
            val json = JSONObject()
            json.put("duetId", duetId)
            socket.emit("decline-duet", json)
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }

    /**
     * The request carries an empty payload, so the server has to infer the context from the socket
     * itself.
     */
    suspend fun declineStageInvite(): JSONObject {
        return emitAck("decline-stage-invite", JSONObject())
    }

    /**
     * The payload comes from targetPeerPayload. denyVoice below builds the same "targetSocketId"
     * key inline.
     */
    suspend fun denyCam(targetSocketId: String): JSONObject {
        return emitAck("deny-cam", targetPeerPayload(targetSocketId))
    }

    suspend fun denyVoice(targetSocketId: String): JSONObject {
        try {
            return emitAck("deny-voice", JSONObject().put("targetSocketId", targetSocketId))
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }

    @Synchronized
    fun disconnect() {
        // Sign-in handling is stopped first so that it cannot re-authenticate the socket that is
        // about to be closed.
        anmeldung.stoppen()
        liveModNeueGeneration()
        liveMod.raumWechsel()
        // Reset to 0, the value the field starts with.
        stummBis = 0L
        socket?.disconnect()
        // off() removes every registered listener, so no late event can write into the flows after
        // they are reset below.
        socket?.off()
        socket = null
        _isConnected.value = false
        _isJoined.value = false
        _peers.value = emptyList()
        _viewerCount.value = 0
        _likes.value = 0
        _hostCreditsEarned.value = 0
        _guestLayer.value = "off"
        _geschenkSummen.value = emptyMap()
        _gastLikes.value = emptyMap()
        _gaesteErlaubt.value = true
        hostPause.reset()
        // Cleared last, after all room-scoped state has been reset.
        currentRoomId = null
        Log.d(TAG, "Disconnected and cleaned up")
    }

    /**
     * Fire-and-forget, like declineDuet. It does nothing without a socket.
     */
    fun duellCoHostAntworten(
        battleId: String,
        roomId: String,
        accepted: Boolean
    ) {
        try {
            val socket = this.socket ?: return
            socket.emit(
                "battle-cohost-respond",
                JSONObject().put("battleId", battleId).put("roomId", roomId).put("accepted", accepted)
            )
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }
}
