/*
 * Exercises the app's entry points from its start. The update gate (UpdateCheckActivity) is opened
 * with a launcher or link intent. It either shows an update dialog or hands on by starting
 * MainActivity, which handedOn takes from the application's queue of started activities. Links are
 * checked by collecting every route posted on PushNavBus. A new push token must reach the
 * backend's device tokens. A crash recorded by AbsturzMelder must be sent only when it is
 * installed again at the next start.
 */
package de.quaririx.app

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.notifications.QuariRixFCMService
import de.quaririx.app.ui.navigation.PushNavBus
import de.quaririx.app.ui.navigation.Route
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.share.FeedFocus
import de.quaririx.app.update.BackgroundUpdateDownloader
import de.quaririx.app.update.UpdateCheckActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Start, links and notifications, each from the app's start against the
 * stand-in: the launcher or a link opens the update gate (UpdateCheckActivity), which hands on to
 * MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class StartLinksJobTest : BackendJobTest() {
    /**
     * The getter runs on every use, so it returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the update gate with [intent]; returns it once its check has answered. */
    private fun gate(intent: Intent): ActivityController<UpdateCheckActivity> =
        Robolectric.buildActivity(UpdateCheckActivity::class.java, intent.setClassName(app, UpdateCheckActivity::class.java.name))
            .create().also { waitUntil("the update check") { handedOn != null || ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true } }

    /**
     * nextStartedActivity takes its entry off the queue, so the first intent found is kept in the
     * field; without it, a second read would see a later start or null. Setting null makes the
     * next read wait for a new hand-on.
     */
    private var handedOn: Intent? = null
        get() = field ?: shadowOf(app).nextStartedActivity?.also { field = it }

    /**
     * gate sets the class name, so this intent carries only the launcher's action and category.
     */
    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun anOfferedUpdateShowsItsDialogAndAMandatoryOneBlocks() {
        // Version 702, named 29.06, is offered as optional, with a changelog that must lead the
        // dialog's message.
        backend.app.publish(702, "29.06", mandatory = false, changelog = "Neue Wellen")
        gate(launcher())
        val offer = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.updchk_available_title, "29.06"), shadowOf(offer).title)
        // The message is the changelog, a blank line, then the fixed notice.
        assertEquals("Neue Wellen\n\nEine neue Version ist verfügbar.", shadowOf(offer).message.toString())
        // Later: into the app, while the APK loads in the background from the download host.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the work the negative button posted, so the hand-on and the download request exist
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, handedOn?.component?.className)
        // The request is looked up by the id that BackgroundUpdateDownloader keeps, and its URL is
        // built from the version name 29.06.
        val download = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(BackgroundUpdateDownloader.activeDownloadId)
        assertEquals("${backend.baseUrl}downloads/android/QuariRix-29.06.apk", shadowOf(download).uri.toString())

        // Cleared so that the next gate waits for its own outcome instead of seeing the earlier
        // hand-on.
        handedOn = null
        backend.app.publish(703, "29.07", mandatory = true)
        val blocked = gate(launcher())
        val mandatory = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.updchk_available_title, "29.07"), shadowOf(mandatory).title)
        // A mandatory update cannot be dismissed, and its negative button is hidden.
        assertFalse(shadowOf(mandatory).isCancelable)
        assertFalse(mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        blocked.get().onBackPressed()
        // Loading it: the stand-in's APK isn't signed with the app's key, so it is refused, and the
        // error dialog again offers no way into the app.
        mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until a different dialog replaces the mandatory one.
        waitUntil("the refusal") { ShadowAlertDialog.getLatestAlertDialog() !== mandatory }
        val refused = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.updchk_download_failed), shadowOf(refused).title)
        assertFalse(refused.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        // Neither back nor the refused download started MainActivity.
        assertNull(handedOn)
    }

    @Test
    fun aLinkOpensItsRoute() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "lena_k")
        val routes = mutableListOf<String>()
        // Unconfined runs the collector inside the emitter's call, without waiting for a
        // dispatcher, so each route is recorded as it is set.
        val watch = CoroutineScope(Dispatchers.Unconfined)
        watch.launch { PushNavBus.pending.filterNotNull().collect { routes += it } }
        try {
            // A link starts the app (through the update gate) ...
            gate(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/profile?u=lena_k")))
            // MainActivity is built from the gate's handed-on intent, so the link travels through
            // the gate into the app.
            val main = Robolectric.buildActivity(MainActivity::class.java, handedOn).setup()
            // pending back to null means that the app has taken the route off the bus.
            waitUntil("the profile") { routes.lastOrNull() == "public-profile/lena_k" && PushNavBus.pending.value == null }
            // ... and reaches it again while it runs.
            for ((link, route) in listOf(
                "quaririx://chats" to Route.Chats.path,
                "https://quaririx.de/s/clip/abc12" to Route.Main.path,
                "https://quaririx.de/e/4711" to Route.WebPage.of("https://quaririx.de/e/4711").path,
                "quaririx://watch?room=raum_1" to Route.StreamFeed("raum_1").path,
            )) {
                // newIntent delivers each link to the running activity.
                main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                waitUntil(link) { routes.lastOrNull() == route && PushNavBus.pending.value == null }
            }
            // The clip link opens the main route and leaves its clip as the feed's pending focus.
            assertEquals("clip:abc12", FeedFocus.pending.value?.key)
            // Opening the event page makes exactly one backend call, for event 4711.
            waitUntil("the event page's call") { backend.app.eventCalls == listOf("4711") }
        } finally {
            // Stops the collector so that it does not run on into later tests.
            watch.cancel()
        }
    }

    @Test
    fun aNewTokenIsRegistered() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "lena_k")
        // onNewToken is called directly on a created service.
        Robolectric.buildService(QuariRixFCMService::class.java).create().get().onNewToken("fcm-token-1")
        waitUntil("the token's registration") { "fcm-token-1" in backend.auth.deviceTokens }
    }

    @Test
    fun aCrashIsReportedAtTheNextStart() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            // The process would end here.
            Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
            AbsturzMelder.installieren(app)
            // Calls whichever handler is now installed with a crash on a thread named arbeiter.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread("arbeiter"), IllegalStateException("kaputt"))
            // Nothing is sent at crash time.
            assertTrue(backend.app.crashReports.isEmpty())
            // The next start (WaveBluApplication.onCreate) sends it.
            AbsturzMelder.installieren(app)
            waitUntil("the crash report") { backend.app.crashReports.isNotEmpty() }
            val report = backend.app.crashReports.single()
            assertEquals("arbeiter", report["thread"])
            assertTrue(report["stack"].toString().contains("kaputt"))
        } finally {
            // Restores the JVM-wide handler for later tests.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
