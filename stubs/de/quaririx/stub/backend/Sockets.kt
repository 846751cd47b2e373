/*
 * Part of the backend stand-in (BackendStandIn.kt): the app's socket.io servers, which can't be had
 * here (S1 direct messages at /chat/socket.io/; S2 the app socket, S3 live signaling, S4 the feed's
 * live chat and S5 discovery at /socket.io/). One socket.io server (netty-socketio, which speaks the
 * protocol of the app's socket.io-client 2.x, websocket and polling) on its own port of this machine.
 * A handshake's {token} must be a valid session of the stand-in (a socket without one stays
 * anonymous). The areas register the events they handle with [on] and send to users and rooms from
 * their own state.
 */
package de.quaririx.stub.backend

import com.corundumstudio.socketio.AckRequest
import com.corundumstudio.socketio.AuthTokenResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.HttpRequest
import java.net.ServerSocket

class Sockets private constructor(private val server: SocketIOServer, private val backend: BackendStandIn) {

    /** The server's address, without a path: the app's clients add their own. */
    val baseUrl: String get() = "http://127.0.0.1:${server.configuration.port}/"

    /** The signed-in account of [client], or null for an anonymous socket. */
    fun account(client: SocketIOClient): Account? =
        client.get<Int>(ACCOUNT)?.let { id -> backend.accounts.values.firstOrNull { it.id == id } }

    /** Handles [event]; [data] is its first argument as JSON (JsonNull when there is none). */
    fun on(event: String, handler: (client: SocketIOClient, me: Account?, data: JsonElement, ack: AckRequest) -> Unit) {
        server.addEventListener(event, Any::class.java) { client, data, ack ->
            handler(client, account(client), data?.let { backend.gson.toJsonTree(it) } ?: JsonNull.INSTANCE, ack)
        }
    }

    private val signedIn = java.util.concurrent.CopyOnWriteArrayList<(SocketIOClient, Account) -> Unit>()

    /** Called when a socket has signed in (its handshake token was taken), with its account. */
    fun onConnect(handler: (client: SocketIOClient, me: Account) -> Unit) {
        signedIn += handler
    }

    /** Called when a socket goes away, with its account. */
    fun onDisconnect(handler: (client: SocketIOClient, me: Account?) -> Unit) {
        server.addDisconnectListener { handler(it, account(it)) }
    }

    /** Sends to every socket of the account [userId]. */
    fun toUser(userId: Int, event: String, data: Any) = server.getRoomOperations(userRoom(userId)).sendEvent(event, data)

    /** Sends to every socket in [room], but [except] when given. */
    fun toRoom(room: String, event: String, data: Any, except: SocketIOClient? = null) {
        val ops = server.getRoomOperations(room)
        if (except == null) ops.sendEvent(event, data) else ops.sendEvent(event, except, data)
    }

    /** Sends to every connected socket. */
    fun toAll(event: String, data: Any) = server.broadcastOperations.sendEvent(event, data)

    /** The sockets in [room]. */
    fun clients(room: String): Collection<SocketIOClient> = server.getRoomOperations(room).clients

    /** Whether the account [userId] has a socket open. */
    fun online(userId: Int): Boolean = clients(userRoom(userId)).isNotEmpty()

    fun stop() = server.stop()

    private fun userRoom(id: Int) = "user:$id"

    companion object {
        private const val ACCOUNT = "account"

        fun start(backend: BackendStandIn): Sockets {
            val config = Configuration().apply {
                hostname = "127.0.0.1"
                port = ServerSocket(0).use { it.localPort }
                context = "/socket.io"
                bossThreads = 1
                workerThreads = 2
            }
            val server = SocketIOServer(config)
            // S1 lives under /chat/socket.io/: it is the same server, so its path is read as the others'.
            server.setPipelineFactory(object : SocketIOChannelInitializer() {
                override fun initChannel(ch: Channel) {
                    super.initChannel(ch)
                    ch.pipeline().addAfter(HTTP_REQUEST_DECODER, "chat-path", object : ChannelInboundHandlerAdapter() {
                        override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
                            if (msg is HttpRequest && msg.uri().startsWith("/chat/socket.io")) msg.uri = msg.uri().removePrefix("/chat")
                            ctx.fireChannelRead(msg)
                        }
                    })
                }
            })
            val sockets = Sockets(server, backend)
            server.getNamespace("").addAuthTokenListener { auth, client ->
                val token = (auth as? Map<*, *>)?.get("token") as? String
                val account = backend.accountOf(token)
                when {
                    token == null -> AuthTokenResult.AuthTokenResultSuccess
                    account == null -> AuthTokenResult(false, mapOf("message" to "session not found"))
                    else -> {
                        client.set(ACCOUNT, account.id)
                        client.joinRoom(sockets.userRoom(account.id))
                        sockets.signedIn.forEach { it(client, account) }
                        AuthTokenResult.AuthTokenResultSuccess
                    }
                }
            }
            server.start()
            return sockets
        }
    }
}
