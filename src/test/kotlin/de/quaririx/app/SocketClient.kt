package de.quaririx.app

import de.quaririx.stub.backend.Account
import de.quaririx.stub.backend.BackendStandIn
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Another user of a test, on a second device: a socket.io client of the stand-in signed in as
 * [account] on [path] (by default S1, the chat socket), recording every event it receives.
 */
open class SocketClient(backend: BackendStandIn, val account: Account, path: String = "/chat/socket.io/") {
    constructor(backend: BackendStandIn, name: String) : this(backend, backend.accounts.getValue(name))

    val token = backend.token(account, 3600)
    val received = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    val socket: Socket = IO.socket(backend.sockets.baseUrl, IO.Options().apply {
        this.path = path
        transports = arrayOf("websocket")
        auth = mapOf("token" to token)
    })

    init {
        socket.onAnyIncoming { args -> received += args[0] as String to (args.getOrNull(1) as? JSONObject ?: JSONObject()) }
        socket.connect()
    }

    fun events(name: String) = received.filter { it.first == name }.map { it.second }
}
