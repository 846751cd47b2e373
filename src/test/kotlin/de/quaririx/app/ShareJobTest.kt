/*
 * Drives the share path with two generated gallery images. A multi-item send intent opens
 * ShareActivity, and its ShareViewModel checks the login, takes a caption and posts. The signed-in
 * user's library tab must then show one post with that caption and two media URLs. MainActivity is
 * created first only to register the user, and its ViewModelProvider is used again afterwards for
 * ProfileFeedViewModel.
 */
package de.quaririx.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.share.ShareActivity
import de.quaririx.app.share.ShareViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Two photos shared from the gallery into the app (ShareActivity, as the share sheet opens
 * it) are uploaded, posted as one post and show in the poster's library.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareJobTest : BackendJobTest() {
    @Test
    fun sharedPhotosArePostedAndShowInTheLibrary() {
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(main)[AuthViewModel::class.java], "mia")
        val galerie = Galerie.start()
        // The two images differ in size and colour.
        val fotos = arrayListOf(galerie.ablegen("a.jpg", Galerie.foto(64, 48, 0xFF3366CC.toInt())),
            galerie.ablegen("b.jpg", Galerie.foto(48, 64, 0xFFCC6633.toInt())))

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, fotos)
        val share = ViewModelProvider(Robolectric.buildActivity(ShareActivity::class.java, intent).create().get())[ShareViewModel::class.java]
        // Both streams of the intent must become items before anything is posted.
        assertEquals(2, share.state.value.items.size)
        share.refreshLogin() // as onResume does
        waitUntil("checks") { !share.state.value.checking }
        share.setCaption("Urlaub am Meer")
        share.post("12")
        // Either outcome ends the wait, so a failed post shows in the assertion below at once
        // rather than as a timeout.
        waitUntil("posted") { share.state.value.done || share.state.value.error != null }
        assertNull(share.state.value.error)

        val library = ViewModelProvider(main)[ProfileFeedViewModel::class.java]
        library.loadTab("Alle")
        waitUntil("library") { "Alle" in library.libraryState.value.loadedTabs }
        // single() fails on an empty library or on more than one post, so the two photos must have
        // formed exactly one post.
        val post = library.libraryState.value.clipsByTab["Alle"].orEmpty().single()
        assertEquals("Urlaub am Meer", post.description)
        assertEquals(2, post.mediaUrls.size)
    }
}
