package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Ack
import io.socket.client.Socket
import org.json.JSONObject

/**
 * Adapts this room's socket to OrbitLiveZentrale.Sender, returning whatever orbitSenden
 * returns.
 */
class FeedOrbitSender(
    val model: StreamFeedViewModel,
    val socket: Socket,
    val roomId: String,
) : OrbitLiveZentrale.Sender {
    override fun senden(event: String?, data: JSONObject?, callback: (Any?) -> Unit): Boolean {
        return orbitSenden(socket, model, roomId, event, data, callback)
    }
}

// Orbit-Ereignisse nur ueber diesen Socket senden, solange er der aktuelle ist
private fun orbitSenden(
    socket: Socket,
    model: StreamFeedViewModel,
    roomId: String,
    event: String?,
    data: JSONObject?,
    callback: (Any?) -> Unit,
): Boolean =
    if (socket.connected() && model.currentChatRoomId == roomId &&
        model.chatSocket === socket
    ) {
        socket.emit(
            event,
            arrayOf<Any?>(data),
            FeedCallbackAck(callback, 1)
        )
        true
    } else {
        false
    }
