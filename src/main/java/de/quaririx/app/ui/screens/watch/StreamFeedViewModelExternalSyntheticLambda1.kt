package de.quaririx.app.ui.screens.watch

import io.socket.client.Ack

class StreamFeedViewModelExternalSyntheticLambda1(
    val function: Function1<*, *>,
    val classId: Int,
) : Ack {

    override fun call(vararg args: Any?) {
        // classId 0 goes to StreamFeedViewModel. Every other value goes to
        // StreamFeedViewModelSwitchChatRoom2.
        when (classId) {
            0 -> StreamFeedViewModel.callbackAck0(function, args)
            else -> StreamFeedViewModelSwitchChatRoom2.callbackAck(function, args)
        }
    }
}
