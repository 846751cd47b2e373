package de.quaririx.app

import de.quaririx.stub.backend.BackendStandIn
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The other user of a chat test, on a second device: a socket.io client on S1 (/chat/socket.io/)
 * signed in as [name], recording every event it receives.
 */
class ChatSocketClient(backend: BackendStandIn, name: String) {
    val received = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    val socket: Socket = IO.socket(backend.sockets.baseUrl, IO.Options().apply {
        path = "/chat/socket.io/"
        transports = arrayOf("websocket")
        auth = mapOf("token" to backend.token(backend.accounts.getValue(name), 3600))
    })

    init {
        socket.onAnyIncoming { args -> received += args[0] as String to (args.getOrNull(1) as? JSONObject ?: JSONObject()) }
        socket.connect()
    }

    fun events(name: String) = received.filter { it.first == name }.map { it.second }
}
