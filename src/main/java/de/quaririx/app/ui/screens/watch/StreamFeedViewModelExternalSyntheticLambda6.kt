package de.quaririx.app.ui.screens.watch

import io.socket.client.Ack
import io.socket.client.Socket

class StreamFeedViewModelExternalSyntheticLambda6(
    val model: StreamFeedViewModel,
    val gen: Int,
    val socket: Socket,
    val raum: String,
    val classId: Int,
) : Ack {

    /**
     * The four-argument form fixes classId at 0, so it always dispatches to socketAck0.
     */
    constructor(model: StreamFeedViewModel, gen: Int, socket: Socket, raum: String) :
        this(model, gen, socket, raum, 0)

    override fun call(vararg args: Any?) {
        // Every value besides 0 and 1 falls through to socketAck2.
        when (classId) {
            0 -> StreamFeedViewModel.socketAck0(model, gen, socket, raum, args)
            1 -> StreamFeedViewModel.socketAck1(model, gen, socket, raum, args)
            else -> StreamFeedViewModel.socketAck2(model, gen, socket, raum, args)
        }
    }
}
