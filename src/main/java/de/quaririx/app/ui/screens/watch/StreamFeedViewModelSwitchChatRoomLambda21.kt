/*
 * Sends a socket event, with its roomId and chatId, to chatRoomLambda1 when classId is 0, and to
 * chatRoomLambda2 for any other value. The raw args are passed through unchanged.
 */
package de.quaririx.app.ui.screens.watch

import io.socket.emitter.Emitter

class StreamFeedViewModelSwitchChatRoomLambda21(
    val model: StreamFeedViewModel,
    val roomId: String,
    val chatId: String,
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (classId) {
            0 -> chatRoomLambda1(model, roomId, chatId, args)
            else -> chatRoomLambda2(model, roomId, chatId, args)
        }
    }
}
