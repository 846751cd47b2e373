package de.quaririx.app.streaming

import io.socket.client.Socket
import io.socket.emitter.Emitter

/* synthetic lambda */
class SocketStateListener(
    val signaling: MediasoupSignaling,
    val socket: Socket,
    // selects the handler the event is forwarded to
    val kind: Int,
) : Emitter.Listener {

    // io.socket.emitter.Emitter.Listener
    override fun call(vararg args: Any?) {
        // Only kind 0 selects the disconnect handler; every other value, not just 1, selects the
        // reconnect handler.
        when (kind) {
            0 -> MediasoupSignaling.`setupDisconnectListeners$lambda$3`(signaling, socket, args)
            else -> MediasoupSignaling.`setupReconnectListeners$lambda$4`(signaling, socket, args)
        }
    }
}
