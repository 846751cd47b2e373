/*
 * Fetches TURN credentials over HTTP, builds an ICE server list with a STUN fallback, and connects
 * a LiveKit Room with it. connectRelay calls fetchIceServers first, then connectOptions, which
 * uses relayRtcConfig only when relay is requested and a TURN URL exists. A failed credential
 * request or parse yields a STUN-only list.
 */
package de.quaririx.app.streaming

import android.util.Log
import io.livekit.android.ConnectOptions
import io.livekit.android.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.PeerConnection.IceServer
import livekit.org.webrtc.PeerConnection.RTCConfiguration
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Connects a LiveKit [Room] with explicit ICE servers: TURN credentials fetched from the
 * server, with a STUN fallback when they are unavailable.
 */
object LiveKitIce {

    private const val TURN_CREDENTIALS_URL = "https://media.example/api/turn/credentials"

    /**
     * Build LiveKit [ConnectOptions] with the given ICE servers.
     */
    fun connectOptions(
        iceServers: List<IceServer>,
        autoSubscribe: Boolean = true,
        relay: Boolean = false,
    ): ConnectOptions {
        // When relay is false, a default RTCConfiguration built from the same servers is used.
        return ConnectOptions(
            autoSubscribe = autoSubscribe,
            iceServers = iceServers,
            rtcConfig = if (relay) relayRtcConfig(iceServers) else PeerConnection.RTCConfiguration(iceServers),
        )
    }

    suspend fun connectRelay(
        room: Room,
        wsUrl: String?,
        token: String,
        autoSubscribe: Boolean = true,
        relay: Boolean = false,
    ) {
        // Request and parse failures are caught inside, so this list always holds at least the
        // STUN entry.
        val servers = fetchIceServers()
        val url = wsUrl?.trimEnd('/') ?: de.quaririx.app.data.remote.server("wss://media.example/livekit")
        // The prefix test also matches "turns:" URIs. With a STUN-only list this is false, so
        // relay mode is dropped rather than leaving ICE with no usable candidates.
        val hasTurn = servers.any { server -> server.urls.any { it.startsWith("turn") } }
        val connectOptions = connectOptions(servers, autoSubscribe, relay && hasTurn)
        room.connect(url, token, connectOptions)
    }

    suspend fun fetchIceServers(): List<IceServer> = withContext(Dispatchers.IO) {
        val stun = IceServer.builder("stun:stun.l.google.com:19302").createIceServer()
        try {
            val conn = URL(TURN_CREDENTIALS_URL).openConnection() as HttpURLConnection
            // Five-second connect and read limits bound the wait before the STUN fallback.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            try {
                val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                val urisArr = json.getJSONArray("uris")
                // A missing "uris", "username" or "password" key throws a JSONException, which the
                // outer catch turns into the STUN-only list.
                val uris = (0 until urisArr.length()).map { urisArr.getString(it) }
                val turn = IceServer.builder(uris)
                    .setUsername(json.getString("username"))
                    .setPassword(json.getString("password"))
                    .createIceServer()
                // The TURN entry is listed ahead of STUN.
                listOf(turn, stun)
            } finally {
                // Runs even when reading or parsing throws, before the outer catch handles the
                // error.
                conn.disconnect()
            }
        } catch (e: Exception) {
            Log.w("LiveKitIce", "TURN credentials unavailable, using STUN fallback: ${e.message}")
            listOf(stun)
        }
    }

    fun relayRtcConfig(iceServers: List<IceServer>): RTCConfiguration {
        val cfg = RTCConfiguration(iceServers)
        // RELAY restricts ICE to TURN relay candidates.
        cfg.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        return cfg
    }
}
