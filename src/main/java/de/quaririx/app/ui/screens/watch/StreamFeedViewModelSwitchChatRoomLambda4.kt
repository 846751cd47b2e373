package de.quaririx.app.ui.screens.watch

import io.socket.client.Socket
import io.socket.emitter.Emitter

class StreamFeedViewModelSwitchChatRoomLambda4 private constructor(
    val model: StreamFeedViewModel,
    val socket: Socket,
    val roomId: String,
    val classId: Int,
) : Emitter.Listener {
    // The argument order selects which listener this instance is.
    constructor(model: StreamFeedViewModel, socket: Socket, roomId: String) : this(model, socket, roomId, 0)

    /**
     * Swapping roomId and socket yields classId 1 and chatRoomLambda6, so callers must keep this
     * argument order.
     */
    constructor(model: StreamFeedViewModel, roomId: String, socket: Socket) : this(model, socket, roomId, 1)

    override fun call(vararg args: Any?) {
        when (classId) {
            0 -> chatRoomLambda5(model, socket, roomId, args)
            else -> chatRoomLambda6(model, socket, roomId, args)
        }
    }
}
