package de.quaririx.app

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.stories.StoriesViewModel
import de.quaririx.app.ui.screens.stories.StoryStripBar
import androidx.activity.compose.setContent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Post stories and watch someone else's, through StoriesViewModel as MainActivity's Hilt
 * graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesJobTest : BackendJobTest() {
    @Test
    fun postAndWatchStories() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        val stories = ViewModelProvider(activity)[StoriesViewModel::class.java]
        val photo = File(activity.cacheDir, "story.jpg").apply {
            writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + ByteArray(1024) { it.toByte() })
        }
        val notes = File(activity.cacheDir, "notiz.txt").apply { writeText("nur Text") }
        fun upload(file: File): Boolean? {
            var result: Boolean? = null
            stories.uploadStory(Uri.fromFile(file)) { result = it }
            waitUntil("upload of ${file.name}") { result != null }
            return result
        }
        for (name in listOf("mia", "lena_k")) {
            auth.register(name, "$name@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
            waitUntil("registration of $name") { auth.uiState.value.currentUser?.username == name || auth.uiState.value.error != null }
            assertNull(auth.uiState.value.error)
            // A text file is no story; a photo is.
            assertEquals(false, upload(notes))
            assertEquals(true, upload(photo))
        }
        waitUntil("both stories") { stories.groups.value.size == 2 }
        assertEquals(listOf("mia", "lena_k"), stories.groups.value.map { it.username })
        val miasStory = stories.groups.value.first().stories.single().id

        // lena watches mia's story; later (a new strip, state from the server) mia's circle is seen
        // and moves behind the unseen one.
        stories.markSeen(miasStory)
        val later = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[StoriesViewModel::class.java]
        later.load()
        waitUntil("seen on the server") {
            miasStory in later.seen.value || later.load().let { false }
        }
        waitUntil("reordered") { later.groups.value.map { it.username } == listOf("lena_k", "mia") }
        assertEquals(setOf(miasStory), later.seen.value)
    }

    @Test
    fun storyShownWithItsImage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        val stories = ViewModelProvider(activity)[StoriesViewModel::class.java]
        val photo = File(activity.cacheDir, "story.jpg")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 96, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo)
        register(auth, "mia")
        var posted: Boolean? = null
        stories.uploadStory(Uri.fromFile(photo)) { posted = it }
        waitUntil("mia's story") { posted != null }
        register(auth, "lena_k")

        // lena opens mia's circle in the strip: the viewer fetches mia's photo from the server and
        // decodes it (Coil keeps the decoded picture under its URL).
        activity.setContent { StoryStripBar() }
        waitUntil("mia's circle") { "mia" in Screens.texts(activity) }
        Screens.click(activity, "mia")
        val cache = coil.Coil.imageLoader(activity).memoryCache!!
        val key = coil.memory.MemoryCache.Key(backend.baseUrl + "media/stories/1.jpg")
        waitUntil("the photo shown") { cache[key] != null }
        assertEquals(64 to 96, cache[key]!!.bitmap.let { it.width to it.height })
        controller.pause().stop().destroy()
    }
}
