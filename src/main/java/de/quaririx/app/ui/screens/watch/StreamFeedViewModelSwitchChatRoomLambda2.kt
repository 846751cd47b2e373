package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Socket
import org.json.JSONObject

/**
 * Adapts this room's socket to OrbitLiveZentrale.Sender, returning whatever chatRoomLambda0
 * returns.
 */
class StreamFeedViewModelSwitchChatRoomLambda2(
    val model: StreamFeedViewModel,
    val socket: Socket,
    val roomId: String,
) : OrbitLiveZentrale.Sender {
    override fun senden(event: String, data: JSONObject?, callback: ((Any?) -> Unit)?): Boolean {
        return chatRoomLambda0(socket, model, roomId, event, data, callback)
    }
}
