/*
 * Starts ClipSchnittActivity three times with a clip id: with no stream token, and with the token
 * for "clip42", the activity is already finishing after setup; with the token and "aufnahme42" it
 * stays, loads the studio page for that id, puts the token in a cookie and, once destroyed, raises
 * the geschlossen counter by one.
 */
package de.quaririx.app

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import de.quaririx.app.data.local.TokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The web clip studio opens only an own recording id, and only with a token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClipSchnittActivityTest {

    /**
     * TokenStore writes to this context, so a token set here still holds for the later launches in
     * the test.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * setup runs the activity through create, start and resume, so a finish during start-up shows
     * in isFinishing.
     */
    private fun starten(id: String) = Robolectric.buildActivity(
        ClipSchnittActivity::class.java, Intent(ctx, ClipSchnittActivity::class.java).putExtra("clip_id", id)).setup()

    @Test
    fun studioOpensOnlyForOwnRecordingsWithAToken() {
        assertTrue(starten("aufnahme42").get().isFinishing)
        // The order matters: the first launch comes before any token, and the token set here stays
        // for both later launches.
        TokenStore(ctx).setStreamJwt("jwt1")
        assertTrue(starten("clip42").get().isFinishing)
        val lauf = starten("aufnahme42")
        assertFalse(lauf.get().isFinishing)
        // The studio's WebView is taken as the first child of the content view.
        val web = lauf.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://studio.example/clips.html?tab=mine&manage=aufnahme42", shadowOf(web).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("https://studio.example")!!.contains("token=jwt1"))
        // geschlossen lives on the activity's class and is not reset between launches, so the
        // check compares with the count read just before.
        val vorher = ClipSchnittActivity.geschlossen.value
        lauf.destroy()
        assertEquals(vorher + 1, ClipSchnittActivity.geschlossen.value)
    }
}
