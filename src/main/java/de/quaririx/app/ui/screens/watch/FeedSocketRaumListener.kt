package de.quaririx.app.ui.screens.watch

import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONObject

class FeedSocketRaumListener private constructor(
    val model: StreamFeedViewModel,
    val socket: Socket,
    val roomId: String,
    val classId: Int,
) : Emitter.Listener {
    // The argument order selects which listener this instance is.
    constructor(model: StreamFeedViewModel, socket: Socket, roomId: String) : this(model, socket, roomId, 0)

    /**
     * Swapping roomId and socket yields classId 1 and the guest-mode listener, so callers must keep this
     * argument order.
     */
    constructor(model: StreamFeedViewModel, roomId: String, socket: Socket) : this(model, socket, roomId, 1)

    override fun call(vararg args: Any?) {
        when (classId) {
            // live-mod:status
            0 -> model.feedModStatusAus(socket, roomId, args.firstOrNull())
            // guest-mode
            else -> {
                val json = args.firstOrNull() as? JSONObject
                // Applied only while this socket is still model.chatSocket. "allowed" is read
                // first, then "enabled", and true is the default.
                if (json != null && model.currentChatRoomId == roomId && model.chatSocket === socket &&
                    (json.has("allowed") || json.has("enabled"))
                ) {
                    model._gaesteErlaubt.value = json.optBoolean("allowed", json.optBoolean("enabled", true))
                }
            }
        }
    }
}
