package de.quaririx.app.host

import io.livekit.android.room.SignalClient
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.ws.RealWebSocket
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (Robolectric) for LiveKit's signalling socket factory (`WebModule.websocketFactory`, which
 * every `LiveKit.create` asks for). livekit-android 2.11.0's `SignalClient.connect` stores the socket it
 * opens (`currentWs`) only after OkHttp has started its handshake on another thread, and its `onFailure`
 * drops a failure of any other socket: a refusal that comes back before that store is lost, and
 * `Room.connect` waits for ever. The stand-in's media address on this machine refuses at once, so a
 * briefly descheduled caller loses that race now and then (the viewer's "Verbinde mit …" stays). Here
 * the socket is made as OkHttp makes it and handed to the `SignalClient` before it connects.
 */
@Implements(className = "io.livekit.android.dagger.WebModule")
class ShadowWebModule {
    @Implementation
    fun websocketFactory(okHttpClient: OkHttpClient): WebSocket.Factory = WebSocket.Factory { request: Request, listener: WebSocketListener ->
        val ws = RealWebSocket(
            TaskRunner.INSTANCE, request, listener, java.util.Random(),
            okHttpClient.pingIntervalMillis.toLong(), null, okHttpClient.minWebSocketMessageToCompress,
        )
        if (listener is SignalClient) SignalClient::class.java.getDeclaredField("currentWs").apply { isAccessible = true }.set(listener, ws)
        ws.also { it.connect(okHttpClient) }
    }
}
