package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.host.HostStreamViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/**
 * Live jobs: one host runs the app (one account at a time, as on a phone); the other party of a
 * live (a viewer, a second host, a table member) is another phone, here a plain socket.io client
 * with its own session of the stand-in.
 */
abstract class LiveJobTest : BackendJobTest() {
    protected lateinit var provider: ViewModelProvider

    /** Starts the app, registers [host] and goes live from the host route as the setup screen opens it. */
    protected fun goLive(host: String, title: String): StreamSession {
        provider = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())
        register(provider[AuthViewModel::class.java], host)
        val session = provider[HostStreamViewModel::class.java].streamSession
        // What HostStreamDestination does on entering host-stream/{title}.
        session.startGoLive(title, "normal", "FSK0")
        waitUntil("live") { session.state.value == StreamSession.StreamState.LIVE || session.state.value == StreamSession.StreamState.ERROR }
        assertEquals(null, session.error.value)
        waitUntil("social layer") { session.signaling.aktuellerRaum == host && !session.sozialBeitrittLaeuft }
        return session
    }

    /** max is live and his phone is in his room. */
    protected fun maxLiveInHisRoom(): Phone = Phone("max").also {
        backend.live.goLive("max", "Max am Grill")
        it.joinRoom("max")
    }

    /** Another phone: an account of the stand-in with a socket of its own (the live socket), recording what reaches it. */
    protected inner class Phone(name: String) : SocketClient(
        backend, backend.named(name) ?: backend.newAccount(name, "$name@example.org", "geheim-und-lang", "1990-01-01", false), "/socket.io/",
    ) {
        init {
            waitUntil("$name's socket") { socket.connected() }
        }

        fun emit(event: String, data: JSONObject) = socket.emit(event, data)

        /** Joins a live room and waits for the room's answer. */
        fun joinRoom(room: String): JSONObject {
            var answer: JSONObject? = null
            socket.emit("join-room", JSONObject().put("roomId", room), io.socket.client.Ack { args -> answer = args.firstOrNull() as? JSONObject })
            waitUntil("join-room $room") { answer != null }
            return answer!!
        }

        fun await(event: String, match: (JSONObject) -> Boolean = { true }): JSONObject {
            waitUntil(event) { events(event).any(match) }
            return events(event).first(match)
        }

        /** A REST call with this phone's session. */
        fun post(path: String, body: String): Int {
            val c = java.net.URL(backend.baseUrl + path).openConnection() as java.net.HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Authorization", "Bearer $token")
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
            return c.responseCode.also { c.disconnect() }
        }
    }
}
