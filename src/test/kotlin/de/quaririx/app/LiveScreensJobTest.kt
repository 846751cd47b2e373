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
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs 17 and 20 on the drawn screen: a link to a live (`quaririx://watch?room=`) opens its feed page,
 * against the stand-in. The page joins its room's chat socket (S4), whose ack carries the entry lock.
 * (A live with a LiveKit config can't be drawn here: LiveKit.create fails in WebRTC's native audio.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LiveScreensJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    private lateinit var main: MainActivity

    /** mia goes live at [preis], anna is signed in and follows a link to the live, which opens its feed page. */
    private fun annaOpensMiasLive(preis: Int) {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        backend.live.liveRooms.values.single().preis = preis
        register(auth, "anna")
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quaririx://watch?room=mia"))).setup().get()
    }

    @Test
    fun aPaidLiveOpenedFromTheFeedShowsItsGate() {
        annaOpensMiasLive(preis = 50)
        waitForText("Universum von mia")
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
        waitUntil("\"$text\"") { frames(); Screens.texts(main).any { text in it } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${Screens.texts(main)}", e)
    }
}
