package de.quaririx.app.ui.screens.watch

import io.socket.emitter.Emitter

class StreamFeedViewModelSwitchChatRoomLambda38(
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Any classId other than 0 or 1 falls to chatRoomLambda4.
        when (classId) {
            0 -> chatRoomLambda3(args)
            1 -> startContentSocialLambda0(args)
            else -> chatRoomLambda4(args)
        }
    }
}
