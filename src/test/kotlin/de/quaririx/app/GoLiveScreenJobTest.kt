package de.quaririx.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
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
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 23 from its screens: "Erstellen" → "Live gehen" opens the setup screen; with a blank title the
 * host goes live under the placeholder the checklist shows; a viewer (another phone) watches and likes;
 * the host ends the live and sees its summary, whose button leaves it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GoLiveScreenJobTest : LiveJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    @Test
    fun blankTitleGoesLiveAndTheEndShowsItsSummary() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "zoe")
        shadowOf(first.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        click("Erstellen")
        click("Live gehen")
        click("Jetzt live gehen")
        waitForText("Stream starten")
        click("Jetzt live gehen")
        waitUntil("live") { frames(); backend.live.liveRooms.values.any { it.ready } }
        assertEquals("Titel deines Streams", backend.live.liveRooms.values.single().title)

        val viewer = Phone("ben")
        viewer.joinRoom("zoe")
        viewer.emit("send-like", JSONObject().put("roomId", "zoe"))
        waitForText("👁 1  ·  ❤️ 1")
        click("Beenden", description = true)
        click("Beenden")
        waitForText("Stream beendet")
        val shown = texts()
        assertEquals(listOf("1", "Zuschauer"), shown.windowed(2).first { it[1] == "Zuschauer" })
        assertEquals(listOf("1", "Likes"), shown.windowed(2).first { it[1] == "Likes" })
        click("Schließen")
        waitUntil("summary left") { frames(); "Stream beendet" !in texts() }
    }

    /**
     * Jobs 27 and 20 from the setup screen: a Platin host switches the DJ mode on, unlocks the ticket
     * show as a DJ, sets its price and goes live; a viewer's room count says it is a DJ set (the club
     * hall) and the viewer's join is answered with the entry at that price.
     */
    @Test
    fun aDjSetWithATicketGoesLiveAsAClubAtItsPrice() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "zoe")
        backend.setPremium("zoe", "platin")
        shadowOf(first.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        click("Erstellen")
        click("Live gehen")
        click("DJ-Modus")
        click("Ticket verlangen")
        val price = { nodes().lastOrNull { n -> SemanticsActions.SetText in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Preis" } } }
        waitUntil("the ticket's price field") { frames(); price() != null }
        price()!!.config[SemanticsActions.SetText].action!!(AnnotatedString("700"))
        click("Jetzt live gehen")
        waitForText("Stream starten")
        click("Jetzt live gehen")
        waitUntil("live") { frames(); backend.live.liveRooms.values.any { it.ready } }

        val viewer = Phone("ben")
        val menge = java.net.URL(backend.baseUrl + "api/stream/zoe/menge").openConnection() as java.net.HttpURLConnection
        menge.setRequestProperty("Authorization", "Bearer ${viewer.token}")
        assertEquals(true, JSONObject(menge.inputStream.bufferedReader().readText()).getBoolean("dj"))
        val join = viewer.joinRoom("zoe")
        assertEquals("eintritt_noetig", join.getString("code"))
        assertEquals(700, join.getInt("preis"))
        assertEquals("ticket", join.getString("show_art"))
    }

    private fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the last clickable node that shows [text] (or, with [description], is described by it). */
    private fun click(text: String, description: Boolean = false) {
        val node = { nodes().lastOrNull { n ->
            SemanticsActions.OnClick in n.config && (if (description) n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                else n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }).any { text in it }
        } }
        waitUntil("\"$text\" to click") { frames(); node() != null }
        node()!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    private fun waitForText(text: String) = waitUntil("\"$text\" on the screen") { frames(); texts().any { text in it } }

    /** Draws every window (screen, sheets and dialogs), so that newly opened content lays out. */
    private fun frames() = repeat(3) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        roots().forEach { v -> if (v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** The merged semantics nodes of every Compose view in every window, in tree order. */
    private fun nodes(): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { found += node; node.children.forEach(::walk) }
        fun visit(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        roots().forEach(::visit)
        return found
    }
}
