package de.quaririx.app.streaming

import de.quaririx.app.data.remote.ChatSocketService
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CompletableDeferred

/* synthetic lambda */
class BoundEventListener(
    // selects the handler the event is forwarded to
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Emitter.Listener {

    /**
     * This form always builds kind 2. It stores value in first and signaling in second, the order
     * the kind 2 branch casts them back in.
     */
    constructor(signaling: MediasoupSignaling, value: String) : this(2, value, signaling)

    // io.socket.emitter.Emitter.Listener
    @Suppress("UNCHECKED_CAST")
    override fun call(vararg args: Any?) {
        when (kind) {
            // Each branch casts first and second to its own types. A mismatch throws
            // ClassCastException.
            0 -> MediasoupSignaling.`connectTransport$lambda$7$lambda$6`(first as String, second as CompletableDeferred<Unit>, args)
            1 -> ChatSocketService.`setupEventListeners$lambda$2`(first as ChatSocketService, second as Socket, args)
            else -> MediasoupSignaling.`consume$lambda$11`(second as MediasoupSignaling, first as String, args)
        }
    }
}
