package de.quaririx.app

import android.Manifest
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.host.HostStreamViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Live jobs: one host runs the app (one account at a time, as on a phone); the other party of a
 * live (a viewer, a second host, a table member) is another phone, here a plain socket.io client
 * with its own session of the stand-in. The screen classes (GoLiveScreenJobTest, BattleScreenJobTest) read the
 * app's drawn windows with the helpers at the end (Screens.kt's).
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

    /**
     * [host] registers in the app and goes live from its screens with the setup's defaults (a blank title; in [lobby], if
     * named): live, the host screen in the room and its social layer joined. [provider] is the app's; the screen's activity.
     */
    protected fun liveOnScreen(host: String, lobby: String? = null): MainActivity {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        provider = ViewModelProvider(first)
        register(provider[AuthViewModel::class.java], host)
        shadowOf(first.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click("Erstellen")
        click("Live gehen")
        click("Jetzt live gehen")
        waitForText("Stream starten")
        lobby?.let { click(it) }
        click("Jetzt live gehen")
        val session = ViewModelProvider(main)[HostStreamViewModel::class.java].streamSession
        waitUntil("live, the host in the room") { frames(); backend.live.liveRooms.values.any { it.ready } &&
            backend.rooms.rooms[host]?.members?.values?.any { it.host } == true && session.signaling.aktuellerRaum == host && !session.sozialBeitrittLaeuft }
        return main
    }

    /** Clicks the last clickable node that shows [text] (or, with [description], is described by it). */
    protected fun click(text: String, description: Boolean = false) {
        val node = { nodes().lastOrNull { n ->
            SemanticsActions.OnClick in n.config && (if (description) n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                else n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }).any { text in it }
        } }
        try { waitUntil("\"$text\" to click") { frames(); node() != null } }
        catch (e: IllegalStateException) { throw IllegalStateException("${e.message}; on the screen: ${texts()}", e) }
        node()!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    /** Taps the [index]th of the host screen's round buttons (mic, camera, switch, admin, layout, invite, menu: 6 opens the tools). */
    protected fun roundButton(index: Int) {
        val row = { nodes().filter { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text) == null &&
            n.config.getOrNull(SemanticsProperties.ContentDescription) == null }.groupBy { it.boundsInRoot.top }.values.firstOrNull { it.size == 7 } }
        waitUntil("the host's buttons") { frames(); row() != null }
        row()!!.sortedBy { it.boundsInRoot.left }[index].config[SemanticsActions.OnClick].action!!()
        frames()
    }

    protected fun texts(): List<String> = Screens.texts()

    protected fun waitForText(text: String) = try {
        waitUntil("\"$text\" on the screen") { frames(); texts().any { text in it } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${texts()}", e)
    }

    /** Draws every window (screen, sheets and dialogs), so that newly opened content lays out. */
    protected fun frames() = Screens.frames()

    /** The windows on the screen (the activities', sheets and dialogs). */
    protected fun roots(): List<View> = Screens.windows()

    /** The merged semantics nodes of every Compose view in every window, in tree order. */
    protected fun nodes(): List<SemanticsNode> = Screens.nodes()
}
