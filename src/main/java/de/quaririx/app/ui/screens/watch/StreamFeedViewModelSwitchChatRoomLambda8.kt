package de.quaririx.app.ui.screens.watch

import io.socket.emitter.Emitter

class StreamFeedViewModelSwitchChatRoomLambda8(
    val model: StreamFeedViewModel,
    val second: Any?,
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // For classId 0 or 1, second must be a String, and otherwise a
        // StreamFeedViewModelSwitchChatRoomLambda10.
        when (classId) {
            0 -> chatRoomLambda40(model, second as String, args)
            1 -> chatRoomLambda41(model, second as String, args)
            else -> startContentSocialLambda2(model, second as StreamFeedViewModelSwitchChatRoomLambda10, args)
        }
    }
}
