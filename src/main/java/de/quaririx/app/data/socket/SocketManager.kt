/*
 * Keeps one shared Socket.IO client for the whole process and hands it out through getInstance,
 * which creates and connects it lazily with the current auth token. Changing the token or calling
 * disconnect drops the socket, so the next getInstance call builds a new one. Battle-end listeners
 * are kept in a set and re-attached whenever a socket is created, so they carry over to each new
 * connection.
 */
package de.quaririx.app.data.socket

import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

object SocketManager {
    private const val TAG = "SocketManager"
    private var socket: Socket? = null
    private var authToken: String? = null
    /**
     * Outlives each socket, so these listeners can be re-attached to every newly created one.
     */
    private val battleEndListeners = mutableSetOf<Emitter.Listener>()

    fun getInstance(token: String? = null): Socket {
        // A null or blank token leaves the current token and socket untouched instead of clearing
        // them.
        if (token != null && token.isNotBlank()) {
            setAuthToken(token)
        }
        if (socket == null) {
            try {
                val options = IO.Options().apply {
                    transports = arrayOf("websocket", "polling")
                    reconnection = true
                    reconnectionDelay = 1000L
                    reconnectionDelayMax = 5000L
                    authToken?.let { auth = mapOf("token" to it) }
                }
                socket = IO.socket(de.quaririx.app.data.remote.socketServer("https://socket-server.example"), options)
                socket?.on(Socket.EVENT_CONNECT) { Log.d(TAG, "Socket connected") }
                socket?.on(Socket.EVENT_DISCONNECT) { Log.d(TAG, "Socket disconnected") }
                battleEndListeners.forEach { listener -> socket?.on("spektakel-battle-end", listener) }
                socket?.connect()
            } catch (e: Exception) {
                Log.e(TAG, "Socket initialization failed: ${e.message}")
            }
        }
        // If creation threw, socket stays null and callers get IllegalStateException.
        return socket ?: throw IllegalStateException("Socket not initialized")
    }

    // A changed token drops the current socket so the next getInstance() reconnects with it.
    fun setAuthToken(token: String?) {
        val nextToken = token?.takeIf { it.isNotBlank() }
        // An unchanged token keeps the live connection.
        if (authToken == nextToken) return
        authToken = nextToken
        socket?.disconnect()
        socket = null
    }

    fun onSpektakelBattleEnd(callback: Emitter.Listener) {
        try {
            getInstance().on("spektakel-battle-end", callback)
            // Added only after on succeeds, so a failed registration is not replayed on later
            // sockets.
            battleEndListeners.add(callback)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to register spektakel-battle-end listener: ${e.message}")
        }
    }

    fun offSpektakelBattleEnd(callback: Emitter.Listener) {
        battleEndListeners.remove(callback)
        try {
            getInstance().off("spektakel-battle-end", callback)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to unregister spektakel-battle-end listener: ${e.message}")
        }
    }

    fun disconnect() {
        socket?.disconnect()
        socket = null
    }
}
