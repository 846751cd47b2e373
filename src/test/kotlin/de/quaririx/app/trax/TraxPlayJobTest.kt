package de.quaririx.app.trax

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.media3.session.MediaSessionService
import de.quaririx.app.BackendJobTest
import de.quaririx.app.MainActivity
import de.quaririx.app.Screens
import de.quaririx.app.TraxActivity
import de.quaririx.app.ui.screens.auth.AuthViewModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A TraX track opened in TraxActivity plays in TraxPlayerService, against the backend
 * stand-in: the player resolves it (api/hoeren), fetches it (api/play) and shows its title in its
 * state and media notification; in MainActivity's screens the mini bar's heart likes it (api/track/{pid}/like).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TraxPlayJobTest : BackendJobTest() {
    @Test
    fun aTrackPlaysWithItsNotification() {
        register(ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java], "mia")
        val pid = backend.trax.addTrack("mia", "Nachtflug", 95)

        // Android binds the player's MediaSessionService for TraxSteuerung's MediaController; Robolectric
        // has to be handed the running service's binder for that.
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(TraxPlayerService::class.java).create().get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, TraxPlayerService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, TraxPlayerService::class.java), service.onBind(bind))

        // The track's page, which the WebView can't run here, loads it into the player through its bridge.
        val trax = Robolectric.buildActivity(TraxActivity::class.java, Intent(app, TraxActivity::class.java).putExtra("trax_titel", pid)).setup().get()
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val page = shadowOf(find(trax.window.decorView)!!).getJavascriptInterface("QuariRixTrax") as TraxBruecke
        page.post(JSONObject().put("typ", "laden").put("index", 0).put("warteschlange", JSONArray().put(
            JSONObject().put("pid", pid).put("titel", "Nachtflug").put("interpret", "mia").put("dauerMs", 95_000))).toString())

        waitUntil("the track playing") { TraxSteuerung.anzeige.value?.let { it.titel == "Nachtflug" && it.spielt && !it.vorschau } == true }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitUntil("its notification") {
            shadowOf(notifications).allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Nachtflug" }
        }
        assertEquals(pid, TraxSteuerung.anzeige.value!!.pid)

        // In the app's screens (the start guide seen) the mini bar shows it; its heart likes the track, and stays on.
        app.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
            .putString("start_anleitung_gesehen", de.quaririx.app.ui.screens.onboarding.StartAnleitung.FALLBACK.version).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun heart(label: String): SemanticsNode? {
            Screens.frames(main)
            fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
            fun walk(n: SemanticsNode): List<SemanticsNode> =
                listOfNotNull(n.takeIf { label in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }) + n.children.flatMap(::walk)
            // The bar lies over the screens, so it comes last.
            return roots(main.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.lastOrNull()
        }
        waitUntil("the mini bar's heart") { heart("Gefällt mir") != null }
        heart("Gefällt mir")!!.config[SemanticsActions.OnClick].action!!()
        waitUntil("the like counted") { backend.trax.tracks.getValue(pid).likes.size == 1 }
        waitUntil("the heart on") { heart("Gefällt mir nicht mehr") != null && TraxSteuerung.anzeige.value!!.liked }
        TraxSteuerung.stopp()
    }
}
