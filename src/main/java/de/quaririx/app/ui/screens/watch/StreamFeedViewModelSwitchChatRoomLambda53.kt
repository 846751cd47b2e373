package de.quaririx.app.ui.screens.watch

import io.socket.client.Socket
import io.socket.emitter.Emitter

class StreamFeedViewModelSwitchChatRoomLambda53(
    val captured: Any?,
    val classId: Int,
) : Emitter.Listener {
    /**
     * For classId 0 or 1, captured must be a String, and otherwise a Socket, or the cast throws
     * ClassCastException.
     */
    override fun call(vararg args: Any?) {
        when (classId) {
            0 -> chatRoomLambda37(captured as String, args)
            1 -> chatRoomLambda38(captured as String, args)
            else -> startContentSocialLambda1(captured as Socket, args)
        }
    }
}
