package de.quaririx.app

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.EntryPointAccessors
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.data.editor.VideoEntfernenRepository
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.ui.editor.render.FotoBacken
import de.quaririx.app.ui.erstellen.TeilenAuftrag
import de.quaririx.app.ui.erstellen.TeilenModus
import de.quaririx.app.ui.erstellen.TeilenViewModel
import de.quaririx.app.ui.erstellen.TeilenZustand
import de.quaririx.app.ui.kamera.KameraViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel
import de.quaririx.app.ui.screens.stitch.StitchState
import de.quaririx.app.ui.screens.stitch.StitchViewModel
import de.quaririx.app.ui.screens.upload.UploadPhase
import de.quaririx.app.ui.screens.upload.UploadViewModel
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel
import de.quaririx.app.ui.screens.watch.UploadState
import de.quaririx.app.ui.screens.watch.likeByDoubleTap
import de.quaririx.stub.backend.MediaClip
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Creating, each through the view models of MainActivity's Hilt graph against the
 * backend stand-in, with media from another app's gallery. A suspending call the screens make is run
 * off the main thread ([abseits]): what it waits for may resume on the main looper (KameraViewModel's
 * own catalogue load holds the repository's catalogue lock and resumes in viewModelScope), which a
 * main thread blocked in runBlocking never runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatingJobTest : BackendJobTest() {
    private lateinit var main: MainActivity
    private lateinit var galerie: Galerie
    private inline fun <reified T : androidx.lifecycle.ViewModel> vm() = ViewModelProvider(main)[T::class.java]

    @Before fun signIn() {
        main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(vm<AuthViewModel>(), "mia")
        galerie = Galerie.start()
    }

    private fun <T> abseits(was: String, block: suspend () -> T): T {
        val f = java.util.concurrent.CompletableFuture.supplyAsync { runBlocking { block() } }
        waitUntil(was) { f.isDone }
        return f.get()
    }

    private fun library(): List<de.quaririx.app.data.model.Clip> {
        val library = vm<ProfileFeedViewModel>()
        library.refreshTab("Alle")
        waitUntil("library") { "Alle" in library.libraryState.value.loadedTabs && "Alle" !in library.libraryState.value.loadingTabs }
        return library.libraryState.value.clipsByTab["Alle"].orEmpty()
    }

    /** A clip from the gallery shows in the clips feed and takes a like and a comment. */
    @Test fun clipFromTheGalleryInTheFeed() {
        val feed = vm<ClipsFeedViewModel>()
        feed.uploadClip(main, galerie.ablegen("clip.mp4", Galerie.video), "Sonnenuntergang", "12")
        waitUntil("upload") { feed.uploadState.value == UploadState.Success || feed.uploadState.value is UploadState.Error }
        assertEquals(UploadState.Success, feed.uploadState.value)
        waitUntil("feed") { feed.clips.value.any { it.title == "Sonnenuntergang" } }
        val clip = feed.clips.value.single()

        var likes = -1
        feed.likeClip(clip.id) { likes = it?.likes ?: 0 }
        var commented: Boolean? = null
        feed.postComment(clip.id, "Wunderschön!") { commented = it }
        waitUntil("like and comment") { likes >= 0 && commented != null }
        assertEquals(1, likes)
        assertEquals(true, commented)
        assertEquals(listOf("Wunderschön!"), abseits("comments") { feed.loadComments(clip.id) }.map { it["text"] })
    }

    /** A double tap on a clip not yet liked likes it (it asked the server to take a like back). */
    @Test fun aDoubleTapLikesAClip() {
        val mia = backend.named("mia")!!
        val clip = MediaClip(1, mia, backend.media.keep(mia, Galerie.video, "video/mp4"), "Abendrot", "", true, "0", null)
        backend.media.clips += clip
        val feed = vm<ClipsFeedViewModel>()
        waitUntil("feed") { feed.clips.value.any { it.title == "Abendrot" } }
        val liked = mutableStateOf(false)
        likeByDoubleTap(feed.clips.value.single(), feed, mutableIntStateOf(0), liked, mutableIntStateOf(0))
        waitUntil("the answer") { !liked.value || clip.likes.isNotEmpty() }
        assertEquals(setOf(mia.id), clip.likes)
    }

    /** The next page of the clips feed comes after the clips shown (it came before them). */
    @Test fun theNextPageOfClipsComesLast() {
        val mia = backend.named("mia")!!
        for (id in 1..21) backend.media.clips += MediaClip(id, mia, backend.media.keep(mia, Galerie.video, "video/mp4"), "Clip $id", "", true, "0", null)
        val feed = vm<ClipsFeedViewModel>()
        waitUntil("first page") { feed.clips.value.map { it.title } == (21 downTo 2).map { "Clip $it" } }
        feed.loadMoreClips()
        waitUntil("next page") { feed.clips.value.size == 21 }
        assertEquals((21 downTo 1).map { "Clip $it" }, feed.clips.value.map { it.title })
    }

    /** A stitch is uploaded as a clip and recorded with the clip it stitches. */
    @Test fun stitchRecordsItsSourceClip() {
        val feed = vm<ClipsFeedViewModel>()
        feed.uploadClip(main, galerie.ablegen("quelle.mp4", Galerie.video), "Quelle", "0")
        waitUntil("source clip") { feed.clips.value.any { it.title == "Quelle" } }
        val quelle = feed.clips.value.single().id

        val stitch = vm<StitchViewModel>()
        val aufnahme = File(main.cacheDir, "stitch_aufnahme.mp4").apply { writeBytes(Galerie.video) }
        stitch.uploadStitch(main, aufnahme, quelle, "12")
        waitUntil("stitch") { stitch.state.value == StitchState.Success || stitch.state.value is StitchState.Error }
        assertEquals(StitchState.Success, stitch.state.value)
        val neu = backend.media.clips.single { it.stitchOf == null && it.id.toString() != quelle }
        assertEquals(setOf(neu.id), backend.media.clips.single { it.id.toString() == quelle }.stitches)
    }

    /** Two photos from the gallery are posted as one carousel and show in the library. */
    @Test fun carouselOfTwoPhotosInTheLibrary() {
        val upload = vm<UploadViewModel>()
        upload.setType("Foto")
        upload.setAgeRating("0")
        val fotos = listOf(galerie.ablegen("1.jpg", Galerie.foto(40, 30, 0xFF00AA00.toInt())), galerie.ablegen("2.jpg", Galerie.foto(30, 40, 0xFF0000AA.toInt())))
        upload.uploadFiles(main, fotos, "Strandtag", "Zwei Bilder vom Strand")
        waitUntil("carousel") { upload.state.value.phase == UploadPhase.DONE || upload.state.value.phase == UploadPhase.ERROR }
        assertNull(upload.state.value.error)
        val post = library().single()
        assertEquals("Strandtag", post.title)
        assertEquals(2, post.mediaUrls.size)
    }

    /** A video imported into the camera from the gallery is shared as a reel from the queue. */
    @Test fun reelFromTheCameraIsSharedFromTheQueue() {
        val datei = abseits("import") { VideoExport.kopiere(main, galerie.ablegen("reel.mp4", Galerie.video), "wb_galerie") }!!
        val warteschlange = vm<TeilenViewModel>().warteschlange
        warteschlange.teilen(TeilenAuftrag(1L, TeilenModus.REEL, datei, true, "Mein erstes Reel\nmit Musik", "12", null))
        waitUntil("shared") { warteschlange.zustand.value is TeilenZustand.Geteilt || warteschlange.zustand.value is TeilenZustand.Fehler }
        assertTrue(warteschlange.zustand.value.toString(), warteschlange.zustand.value is TeilenZustand.Geteilt)
        val reel = library().single()
        assertEquals("Mein erstes Reel", reel.title)
        assertTrue(reel.isUploadedVideo)
    }

    /** A gallery photo loads for the editor; the catalogue and a GIF search answer. */
    @Test fun photoOpensInTheEditorAndGifSearchAnswers() {
        val bild = FotoBacken.ladeAufrecht(main, galerie.ablegen("portrait.jpg", Galerie.foto(300, 200, 0xFFFF8800.toInt())))
        assertEquals(listOf(300, 200), listOf(bild?.width, bild?.height))
        val kamera = vm<KameraViewModel>()
        waitUntil("catalogue") { kamera.katalog.value.vomServer }
        val repo = kamera.repo
        val gifs = abseits("gif search") { repo.gifSuche("katze") }.getOrThrow()
        assertEquals(3, gifs.size)
        assertTrue(gifs.all { it.second.startsWith(backend.baseUrl) && it.second.contains("katze") })
    }

    /** An object removal runs as WorkManager work, is polled to its end and listed as done. */
    @Test fun objectRemovalRunsInTheBackground() {
        val repo = EntryPointAccessors.fromApplication(main.applicationContext, VideoEntfernenRepository.Einstieg::class.java)
            .videoEntfernenRepository()
        val video = File(main.cacheDir, "urlaub.mp4").apply { writeBytes(Galerie.video) }
        val maske = ByteArrayOutputStream().also {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { setPixel(10, 10, 0xFFFFFFFF.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // What the removal tool does on "start": the job goes to the server, then to WorkManager.
        val start = abseits("start") { repo.video(video, maske, 1200L) }
        val auftrag = VideoEntfernenAuftraege.angelegt(main, start, video.absolutePath, repo.konto)
        waitUntil("result") { VideoEntfernenAuftraege.hole(main, auftrag.id)?.fertig == true }

        // The ki-videos screen loads its list the same way and shows the job as done.
        de.quaririx.app.ui.editor.entfernen.kiVideosScreenAuftraegeLaden(main, null, repo.konto)
        val gelistet = VideoEntfernenAuftraege.fuerKonto(VideoEntfernenAuftraege.liste.value, repo.konto, repo.kontoName)
        assertTrue(gelistet.single { it.id == auftrag.id }.fertig)
        assertTrue(File(VideoEntfernenAuftraege.ergebnisDatei(main, auftrag.id)!!.path).readBytes().contentEquals(Galerie.video))
    }
}
