package de.quaririx.app.streaming

import io.socket.client.Ack

/* synthetic lambda */
class ResultCallbackAck(
    val callback: (Any?) -> Unit,
    // selects the handler the acknowledgement is forwarded to
    val kind: Int,
) : Ack {

    // io.socket.client.Ack
    override fun call(vararg args: Any?) {
        // Any kind other than 0, 1 or 2, including negatives, reaches the produce handler;
        // callback and args are passed through unchanged.
        when (kind) {
            0 -> MediasoupSignaling.`createSendTransport$lambda$3$lambda$2`(callback, args)
            1 -> MediasoupSignaling.`createWebRtcTransport$lambda$5$lambda$4`(callback, args)
            2 -> MediasoupSignaling.`consume$lambda$10`(callback, args)
            else -> MediasoupSignaling.`produce$lambda$8`(callback, args)
        }
    }
}
