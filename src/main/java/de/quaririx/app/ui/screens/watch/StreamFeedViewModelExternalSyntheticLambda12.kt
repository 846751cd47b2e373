package de.quaririx.app.ui.screens.watch

import io.socket.client.Ack

class StreamFeedViewModelExternalSyntheticLambda12(
    val kennung: String,
    val model: StreamFeedViewModel,
    val classId: Int,
) : Ack {

    override fun call(vararg args: Any?) {
        // classId 0 selects kennungAck0. Any other value, not only 1, selects kennungAck1.
        when (classId) {
            0 -> StreamFeedViewModel.kennungAck0(model, kennung, args)
            else -> StreamFeedViewModel.kennungAck1(model, kennung, args)
        }
    }
}
