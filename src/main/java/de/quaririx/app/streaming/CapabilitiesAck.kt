package de.quaririx.app.streaming

import io.socket.client.Ack

/* synthetic lambda */
class CapabilitiesAck(
    val target: Any?,
    // selects the handler the acknowledgement is forwarded to
    val kind: Int,
) : Ack {

    // io.socket.client.Ack
    override fun call(vararg args: Any?) {
        // Kind 0 needs target to be a MediasoupSignaling, and every other kind needs a String;
        // otherwise the cast throws.
        when (kind) {
            0 -> MediasoupSignaling.`getMediasoupCapabilities$lambda$1`(target as MediasoupSignaling, args)
            else -> MediasoupSignaling.`getMediasoupCapabilities$lambda$1$lambda$0`(target as String, args)
        }
    }
}
