package de.quaririx.app.streaming

import io.socket.emitter.Emitter

/* synthetic lambda */
class StreamEventListener(
    val signaling: MediasoupSignaling,
    // selects the handler the event is forwarded to
    val kind: Int,
) : Emitter.Listener {

    // io.socket.emitter.Emitter.Listener
    override fun call(vararg args: Any?) {
        // Kinds 0 to 7 go to setStreamCallbacks handlers. Every other value except 8, including
        // negatives, goes to the setStreamCallbacks lambda$105 handler.
        when (kind) {
            0 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$107`(signaling, args)
            1 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$109`(signaling, args)
            2 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$111`(signaling, args)
            3 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$113`(signaling, args)
            4 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$115`(signaling, args)
            5 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$116`(signaling, args)
            6 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$118`(signaling, args)
            7 -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$120`(signaling, args)
            // Kind 8 is the only case that calls a signalStreaming handler.
            8 -> MediasoupSignaling.`signalStreaming$lambda$160`(signaling, args)
            else -> MediasoupSignaling.`setStreamCallbacks$lambda$121$lambda$105`(signaling, args)
        }
    }
}
