package de.quaririx.app.streaming

import io.socket.client.Ack
import io.socket.client.Socket

/* synthetic lambda */
class EmitSocketAck(
    val signaling: MediasoupSignaling,
    val number: Int,
    val socket: Socket,
    val value: String,
    // selects the handler the acknowledgement is forwarded to
    val kind: Int,
) : Ack {

    // io.socket.client.Ack
    override fun call(vararg args: Any?) {
        // Both kinds receive the same signaling, number, socket and value. Kind 0 picks lambda$4,
        // and any other value picks the nested handler.
        when (kind) {
            0 -> MediasoupSignaling.`emitSocket$lambda$4`(signaling, number, socket, value, args)
            else -> MediasoupSignaling.`emitSocket$lambda$7$lambda$5`(signaling, number, socket, value, args)
        }
    }
}
