package de.quaririx.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.Role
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

/** On the screen: trending opens lives; the streams list is the bottom bar's "Live" tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LiveTabScreenJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    /** The bottom bar's "Live" tab shows the streams list with the running live. */
    @Test
    fun theLiveTabListsTheLives() {
        val main = benWhileMiaIsLive()
        waitUntil("the tabs") { "Live" in Screens.texts(main) }
        Screens.click(main, "Live", Role.Tab)
        waitUntil("the streams list") { skipGuide(main); "Mias Nacht" in Screens.texts(main) }
    }

    /** The profile's "Entdecken" opens trending, and a tap on the live's card opens its watch screen. */
    @Test
    fun aTrendingTapOpensTheLive() {
        val main = benWhileMiaIsLive()
        waitUntil("the tabs") { "Profil" in Screens.texts(main) }
        Screens.click(main, "Profil", Role.Tab)
        waitUntil("the profile") { skipGuide(main); "Entdecken" in Screens.texts(main) }
        Screens.click(main, "Entdecken")
        waitUntil("the live's card") { frames(main); "Mias Nacht" in Screens.texts(main) }
        Screens.click(main, "Mias Nacht")
        waitUntil("the watch screen") { frames(main); "@mia" in Screens.texts(main) }
    }

    /** mia goes live at the stand-in; ben, a new user, opens the app. */
    private fun benWhileMiaIsLive(): MainActivity {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Mias Nacht")
        register(auth, "ben")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The start guide (a first run's overlay) is skipped as a new user would. */
    private fun skipGuide(main: MainActivity) {
        frames(main)
        if ("Überspringen" in Screens.texts(main)) Screens.click(main, "Überspringen")
    }

    /** Draws the screen: lazy lists (the trending rows, the streams list) compose their items only when laid out and drawn. */
    private fun frames(main: MainActivity) = repeat(3) {
        Snapshot.sendApplyNotifications()
        Screens.idleFor(16)
        val v = main.window.decorView
        if (v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }
}
