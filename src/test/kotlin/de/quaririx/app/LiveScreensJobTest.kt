package de.quaririx.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import io.socket.client.Ack
import java.time.Duration
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs 17, 19, 20 and 22 on the drawn screens: a link to a live opens its feed page, whose "Live ansehen"
 * opens the watch screen, against the stand-in; the LiveKit viewer is created (its media connection fails
 * here, no media server runs), and a second viewer is a socket.io client in the same room (S3/S4).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LiveScreensJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    private lateinit var main: MainActivity

    /** mia goes live, anna is signed in and follows a link to the live, which opens its feed page. */
    private fun annaOpensMiasLive(preis: Int = 0) {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        backend.live.liveRooms.values.single().preis = preis
        register(auth, "anna")
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quaririx://watch?room=mia"))).setup().get()
    }

    /** ben on his own phone, in mia's room. */
    private fun benInTheRoom(): SocketClient {
        val ben = SocketClient(backend, backend.newAccount("ben", "ben@example.org", "geheim-und-lang", "1990-01-01", false), "/socket.io/")
        var joined = false
        waitUntil("ben's socket") { ben.socket.connected() }
        ben.socket.emit("join-room", JSONObject().put("roomId", "mia"), Ack { joined = true })
        waitUntil("ben in the room") { joined }
        return ben
    }

    @Test
    fun theWatchScreenShowsChatAndSendsAGift() {
        annaOpensMiasLive()
        backend.accounts.getValue("anna").balances["CREDITS"] = 120
        waitForText("Live ansehen")
        click("Live ansehen")
        waitForText("👁")
        val ben = benInTheRoom()
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Hallo Anna"))
        waitForText("Hallo Anna")

        click("Geschenk senden", described = true)
        click("Krone")
        click("Krone für 100 Credits senden")
        waitUntil("the gift at ben's") { ben.events("gift").any { "Krone" in it.toString() } }
    }

    @Test
    fun theFeedPageJoinsItsChat() {
        annaOpensMiasLive()
        waitForText("Live ansehen")
        val ben = benInTheRoom()
        click("Nachricht schreiben", described = true)
        waitUntil("the chat bar") { frames(); nodes().any { SemanticsActions.SetText in it.config } }
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Hallo Ben"))
        click("Senden", described = true)
        waitUntil("anna's line at ben's") { ben.events("chat-message").any { it.optString("message") == "Hallo Ben" } }
        waitForText("Hallo Ben")
    }

    @Test
    fun aPaidLiveOpenedFromTheFeedShowsItsGate() {
        annaOpensMiasLive(preis = 50)
        waitForText("Universum von mia")
    }

    private fun nodes(): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun all(n: SemanticsNode) { found += n; n.children.forEach { all(it) } }
        fun visit(v: View) {
            if (v is ViewRootForTest) all(v.semanticsOwner.unmergedRootSemanticsNode)
            else if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(main.window.decorView)
        return found
    }

    private fun texts() = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Draws the screen's windows, so that new content lays out. */
    private fun frames() {
        repeat(3) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            fun visit(v: View) {
                if (v is ViewRootForTest) {
                    if (v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
                } else if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
            }
            visit(main.window.decorView)
        }
    }

    private fun waitForText(text: String) = try {
        waitUntil("\"$text\"") { frames(); texts().any { text in it } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${texts()}", e)
    }

    /** Clicks the innermost clickable holding [text] (or, [described], an icon so described). */
    private fun click(text: String, described: Boolean = false) {
        waitForText(text)
        val key = if (described) SemanticsProperties.ContentDescription else SemanticsProperties.Text
        val node = nodes().last { n -> n.config.getOrNull(key).orEmpty().any { text in it.toString() } }
        var target: SemanticsNode? = node
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }
}
