package de.quaririx.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.google.gson.JsonObject
import de.quaririx.app.Screens.frames
import de.quaririx.app.Screens.windows
import de.quaririx.app.pip.PipAktion
import de.quaririx.app.pip.PipArt
import de.quaririx.app.pip.PipManager
import de.quaririx.app.pip.PipQuelle
import de.quaririx.app.ui.erstellen.TeilenViewModel
import de.quaririx.app.ui.erstellen.TeilenZustand
import de.quaririx.app.ui.kamera.KameraViewModel
import de.quaririx.app.ui.media.ErstellenWiedergabeSperre
import de.quaririx.app.ui.kamera.KameraZiel
import de.quaririx.app.ui.kamera.WaveKameraFlow
import de.quaririx.app.ui.kamera.fototausch.FtPhase
import de.quaririx.app.ui.kamera.fototausch.selfieUpload
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel
import de.quaririx.app.ui.screens.stitch.StitchViewModel
import de.quaririx.app.ui.screens.stories.StoryStripBar
import de.quaririx.app.ui.screens.watch.ClipRecorderScreen
import de.quaririx.stub.backend.MediaClip
import de.quaririx.stub.backend.str
import de.quaririx.app.ui.screens.upload.UploadPhase
import de.quaririx.app.ui.screens.upload.UploadScreen
import de.quaririx.app.ui.screens.upload.UploadViewModel
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The camera's screens (the stories strip's "Deine Story", the editor's sticker
 * sheet, the DM camera's face swap), the upload screen, the go-live setup's effect tray and the clip
 * recorder's, drawn in MainActivity and its dialogs and driven through their Compose semantics, against
 * the backend stand-in. The gallery is another app's picker, answered as Android would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CreatingScreensJobTest : BackendJobTest() {
    private lateinit var activity: MainActivity
    private lateinit var galerie: Galerie
    private lateinit var feed: ActivityController<MainActivity>

    @Before fun open() {
        Screens.freshUiDispatcher()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // This first screen (the login's, with its endless animation) stays resumed through the test: its frames too.
        Screens.noEndlessFrames()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "mia")
        galerie = Galerie.start()
    }

    @After fun defaultRecomposers() = Screens.defaultRecomposers()

    /** "Deine Story" → camera → Galerie → a photo: the editor opens. */
    private fun editAPhotoFromTheCamera() {
        activity.setContent { StoryStripBar() }
        click("Deine Story")
        click("Galerie")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(galerie.ablegen("foto.jpg", Galerie.foto(60, 90, 0xFF3366CC.toInt()))))
    }

    /** The photo's editor "Fertig" → share screen: [modus], FSK 12, "Teilen ›". */
    private fun shareAPhotoFromTheCamera(modus: String) {
        editAPhotoFromTheCamera()
        click("Fertig")
        click(modus)
        click("12")
        click("Teilen ›")
        val warteschlange = ViewModelProvider(activity)[TeilenViewModel::class.java].warteschlange
        waitUntil("shared") { frames(); warteschlange.zustand.value.let { it is TeilenZustand.Geteilt || it is TeilenZustand.Fehler } }
        assertTrue(warteschlange.zustand.value.toString(), warteschlange.zustand.value is TeilenZustand.Geteilt)
    }

    /** A story with its age rating shows in the stories strip. */
    @Test fun storyFromTheCameraShowsInTheStrip() {
        shareAPhotoFromTheCamera("Story")
        waitForText("mia")
        assertEquals(listOf("mia"), backend.stories.stories.map { it.owner.username })
    }

    /** A reel from the camera (a photo) lands in the library. */
    @Test fun reelFromTheCameraLandsInTheLibrary() {
        shareAPhotoFromTheCamera("Reel")
        val library = ViewModelProvider(activity)[ProfileFeedViewModel::class.java]
        library.refreshTab("Alle")
        waitUntil("library") { "Alle" in library.libraryState.value.loadedTabs && "Alle" !in library.libraryState.value.loadingTabs }
        assertEquals(1, library.libraryState.value.clipsByTab["Alle"].orEmpty().single().mediaUrls.size)
    }

    /** The DM camera's face swap shows the templates from the stand-in and gives the swapped picture. */
    @Test fun faceSwapFromTheCameraGivesItsPicture() {
        activity.setContent { WaveKameraFlow(KameraZiel.Beam(emptyList()), onSchliessen = {}) }
        click("Fototausch")
        click("Weiter")
        val cache = coil.Coil.imageLoader(activity).memoryCache!!
        val vorlage = coil.memory.MemoryCache.Key(backend.baseUrl + "media/vorlagen/strand.png")
        waitUntil("the template's picture") { frames(); cache[vorlage] != null }
        click("Am Strand")
        waitForText("Kamera konnte nicht starten")

        // No camera here takes the selfie: the photo it would take goes the way the selfie step sends it.
        val kamera = ViewModelProvider(activity)[KameraViewModel::class.java]
        val selfie = File(activity.cacheDir, "selfie.jpg").apply { writeBytes(Galerie.foto(40, 52, 0xFF10C020.toInt())) }
        val phase = mutableStateOf<FtPhase>(FtPhase.Selfie(kamera.katalog.value.fototauschVorlagen.first { it.id == "strand" }))
        var bild: Bitmap? = null
        val f = java.util.concurrent.CompletableFuture.runAsync {
            runBlocking { selfieUpload(kamera.repo, selfie, phase.value, activity, phase, { bild = it }) }
        }
        waitUntil("the swapped picture") { f.isDone }
        assertEquals(phase.value.toString(), 96 to 128, bild?.let { it.width to it.height })
        // The selfie's green sits in the template's face oval, the template's own colours around it.
        assertTrue(bild!!.getPixel(48, 44).let { (it shr 8 and 0xFF) > 0xA0 && (it shr 16 and 0xFF) < 0x40 })
        assertEquals("strand".hashCode() and 0xFFFFFF, bild!!.getPixel(2, 2) and 0xFFFFFF)
    }

    /** The sticker sheet's "Extras" tab makes a sticker from a cut-out of the photo (no subject found: the oval). */
    @Test fun stickerSheetsExtrasTabCutsOutThePhoto() {
        editAPhotoFromTheCamera()
        click("Sticker")
        waitForText("Extras")
        assertTrue("Sticker aus Galerie-Ausschnitt" !in texts())
        click("Extras")
        click("Sticker aus Galerie-Ausschnitt")
        waitUntil("the cut-out") { frames(); ShadowToast.getTextOfLatestToast() == "Oval" }
        assertEquals(1, File(activity.filesDir, "editor_ausschnitte").listFiles().orEmpty().size)
    }

    /**
     * The upload's done card says the post is out; "Neu hochladen" closes it and starts afresh, with an empty
     * form; a clip picked there before the rights box is ticked shows the hint to confirm them.
     */
    @Test fun uploadsDoneCardStartsANewUpload() {
        // A picked clip's preview shows a loading spinner (no video gets ready here) that asks for every frame.
        Screens.noEndlessFrames()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val upload = ViewModelProvider(activity)[UploadViewModel::class.java]
        activity.setContent { UploadScreen(viewModel = upload) }
        upload.setType("Foto")
        upload.setAgeRating("0")
        // The form holds a photo from the library.
        val foto = galerie.ablegen("1.jpg", Galerie.foto(40, 30, 0xFF00AA00.toInt()))
        click("Mediathek")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(foto))
        waitForText("Tippen zum Ändern")
        upload.uploadFiles(activity, listOf(foto), "Strandtag", "")
        waitForText("Upload erfolgreich")
        waitForText("Zurück zum Feed")
        click("Neu hochladen")
        waitUntil("the card closed") { frames(); "Upload erfolgreich" !in texts() }
        // The form is empty again.
        waitForText("Tippen zum Auswählen")
        assertEquals(UploadPhase.IDLE, upload.state.value.phase)
        assertEquals("", upload.state.value.ageRating)
        assertEquals(null, upload.state.value.uploadedUrl)
        // A clip from the library, the rights not yet confirmed: the hint says so.
        val clip = galerie.ablegen("2.mp4", Galerie.video)
        click("Mediathek")
        val videoPicker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(videoPicker.intent, Activity.RESULT_OK, Intent().setData(clip))
        waitForText("Rechte bestätigen")
    }

    /** The go-live setup's effect tray lists the stand-in's studio effects; the chosen one is the setup's. */
    @Test fun setupsEffectTrayListsTheStudioEffects() {
        // The app opened again, now signed in: "Erstellen" → "Live gehen" opens the setup.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        click("Erstellen")
        click("Live gehen")
        click("Effekte öffnen")
        waitForText("Konfetti")
        assertTrue(texts().containsAll(listOf("Glitzer", "Neon", "Retro")))
        click("Neon")
        waitUntil("the tray closed") { frames(); "Konfetti" !in texts() }
        waitForText("Neon")
        // The chosen effect goes with the start: the studio's active effect is Neon, live.
        click("Jetzt live gehen")
        waitForText("Stream starten")
        click("Jetzt live gehen")
        val mia = backend.named("mia")!!.id
        waitUntil("the live's effect") { frames(); backend.host.activeEffect[mia] != null }
        assertEquals(mapOf("effectId" to 2, "mode" to "live"), backend.host.activeEffect[mia])
    }

    /** The clip recorder's effect (Neon) goes with an imported clip: its render keeps the effect's layer. */
    @Test fun clipRecordersEffectGoesWithTheClip() {
        activity.setContent { ClipRecorderScreen(onClose = {}) }
        click("Effekte")
        click("Neon")
        waitUntil("the tray closed") { frames(); "Konfetti" !in texts() }
        click("Importieren")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(galerie.ablegen("clip.mp4", Galerie.video)))
        click("12")
        click("Veröffentlichen")
        waitUntil("the clip rendered") { frames(); backend.studio.rendered.isNotEmpty() }
        val effekte = backend.studio.rendered.getValue(backend.media.clips.single().id).filter { it.str("type") == "effect" }
        assertEquals(listOf("Neon"), effekte.map { it.getAsJsonObject("style").str("name") })
    }

    /** mia clears her clip's comments from its manage menu ("Kommentare löschen", confirmed); the stand-in holds none. */
    @Test fun anOwnerClearsHerClipsComments() {
        val clip = miasClipInTheClipsFeed()
        click("Clip verwalten")
        click("Kommentare löschen")
        waitForText("Alle Kommentare löschen?")
        click("Kommentare löschen")
        waitUntil("the count as a toast") { frames(); ShadowToast.getTextOfLatestToast() == "1 Kommentare gelöscht" }
        assertEquals(emptyList<Any>(), clip.comments)
    }

    /** The clip's TraX track is a chip that opens the track in TraX. */
    @Test fun aClipsTraxChipOpensTrax() {
        miasClipInTheClipsFeed()
        click("Nachtfahrt anhören")
        val trax = shadowOf(activity).nextStartedActivity
        assertEquals(TraxActivity::class.java.name, trax.component?.className)
        assertEquals("nachtfahrt", trax.getStringExtra("trax_titel"))
    }

    /** "Offline speichern" on the clip keeps its file from the stand-in (it was asked at a fixed host). */
    @Test fun aClipSavedOfflineKeepsItsFile() {
        miasClipInTheClipsFeed()
        click("Offline speichern")
        val dir = File(activity.filesDir, "quaririx_offline_clips")
        waitUntil("the clip kept offline") { frames(); File(dir, "offline_clips.json").isFile }
        assertTrue(File(dir, "1.mp4").readBytes().contentEquals(Galerie.video))
        waitForText("Offline gespeichert")
    }

    /**
     * The clip playing in the clips feed is the app's PiP source (leaving the app opens its PiP
     * window, muted as the page starts); the window's pause button pauses the page. Its
     * player gets the clip's file from the stand-in and is ready (it was handed a fixed host and ended in an IO error).
     */
    @Test fun aPlayingClipIsThePipSource() {
        Screens.noPipSources()
        // The create area's playback lock is the process's too: the earlier tests' camera screens, never closed, hold theirs.
        repeat(ErstellenWiedergabeSperre.gesperrt.value) { ErstellenWiedergabeSperre.aus() }
        miasClipInTheClipsFeed(Galerie.leeresVideo)
        val zustand = { clipPlayer().run { " (${currentMediaItem?.localConfiguration?.uri}: state $playbackState, ${playerError?.errorCodeName})" } }
        waitUntil("the clip's video from the stand-in", zustand) {
            frames(); clipPlayer().run { playbackState == Player.STATE_READY && "${currentMediaItem?.localConfiguration?.uri}".startsWith(backend.baseUrl) }
        }
        waitUntil("the clip's PiP source") { frames(); PipManager.quelle.value == PipQuelle(PipArt.CLIP, "1", stumm = true) }
        PipManager.ausloesen(PipAktion.PAUSE)
        waitUntil("the clip paused") { frames(); PipManager.quelle.value == PipQuelle(PipArt.CLIP, "1", stumm = true, pausiert = true) }
    }

    /**
     * A clip whose sound mia turned on ("Ton an") has its sound again when the app comes
     * back from the background (onPause/onStop, as home or closing its PiP window does): the feed's pause had set the
     * player's volume to 0.
     */
    @Test fun anUnmutedClipHasItsSoundAfterTheBackground() {
        repeat(ErstellenWiedergabeSperre.gesperrt.value) { ErstellenWiedergabeSperre.aus() }
        miasClipInTheClipsFeed()
        click("Ton an")
        waitUntil("the clip's sound on", { " (volume ${clipVolume()})" }) { frames(); clipVolume() == 1f }
        feed.pause().stop()
        waitUntil("the clip paused", { " (volume ${clipVolume()})" }) { frames(); clipVolume() == 0f }
        feed.restart().resume()
        waitForText("Ton aus")
        waitUntil("the clip's sound back", { " (volume ${clipVolume()})" }) { frames(); clipVolume() == 1f }
    }

    /**
     * "Stitch" on mia's clip in the clips feed, "12": the record button "Aufnahme starten"
     * lies above the app's bottom bar (it lay under the bar's tabs, and a finger on it opened the "Live" tab). After the
     * stitch was uploaded ("Zurück zu den Clips"), "Stitch" again in the same visit opens on the age rating and the record
     * button: the stitch screen's view model (the clips route's) stayed on its success page. The camera does not record
     * here, so the upload goes through that view model, as the recording's end does.
     */
    @Test fun aStitchsRecordButtonIsAboveTheBarAndASecondStitchStartsAtTheRating() {
        val clip = miasClipInTheClipsFeed()
        click("Stitch")
        click("12")
        waitForText("Aufnahme starten")
        fun bounds(text: String, role: Role? = null) = nodes().map { it.second }
            .last { n -> text in n.labels() && (role == null || n.config.getOrNull(SemanticsProperties.Role) == role) }.boundsInWindow
        val knopf = bounds("Aufnahme starten")
        val live = bounds("Live", Role.Tab)
        assertTrue("the button $knopf, the Live tab $live", knopf.bottom <= live.top)
        // The clips route's view models are in the navigation's stores (NavControllerViewModel's, nested per NavHost).
        fun stitch(store: ViewModelStore): StitchViewModel? = store.keys().map { store[it] }.firstNotNullOfOrNull { vm ->
            vm as? StitchViewModel ?: vm?.takeIf { it.javaClass.name == "androidx.navigation.NavControllerViewModel" }?.let { nav ->
                @Suppress("UNCHECKED_CAST")
                (nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>)
                    .values.firstNotNullOfOrNull(::stitch)
            }
        }
        val aufnahme = File(activity.cacheDir, "stitch_aufnahme.mp4").apply { writeBytes(Galerie.video) }
        stitch(activity.viewModelStore)!!.uploadStitch(activity, aufnahme, clip.id.toString(), "12")
        click("Zurück zu den Clips")
        click("Stitch")
        waitForText("Aufnahme starten")
        assertTrue("Altersfreigabe" in texts() && "Zurück zu den Clips" !in texts())
    }

    /** The volume of the clip page's player. */
    private fun clipVolume(): Float = clipPlayer().volume

    /** The clip page's player (its PlayerView's). */
    private fun clipPlayer(): Player {
        fun players(v: View): List<PlayerView> =
            if (v is PlayerView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { players(v.getChildAt(it)) } else emptyList()
        return windows().flatMap(::players).single().player!!
    }

    /** mia's clip (its TraX track, lea's comment) in the stand-in; mia opens the clips feed from her profile ("Live-Clips schneiden"). */
    private fun miasClipInTheClipsFeed(video: ByteArray = Galerie.video): MediaClip {
        val mia = backend.named("mia")!!
        val musik = JsonObject().apply { addProperty("sound_id", "nachtfahrt"); addProperty("title", "Nachtfahrt"); addProperty("artist", "Lumo") }
        val clip = MediaClip(1, mia, backend.media.keep(mia, video, "video/mp4"), "Sonnenuntergang", "", true, "0", null, music = musik)
        clip.comments += mapOf("id" to 1, "username" to "lea", "text" to "Schön!")
        backend.media.clips += clip
        // The clip's player page shows a loading spinner (Galerie.video never gets ready) that asks for every frame.
        Screens.noEndlessFrames()
        feed = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = feed.get()
        waitForText("Profil")
        Screens.click(activity, "Profil", Role.Tab)
        waitUntil("the profile") { frames(); if ("Überspringen" in texts()) click("Überspringen"); "Live-Clips schneiden" in texts() }
        click("Live-Clips schneiden")
        waitForText("Sonnenuntergang")
        return clip
    }

    /** Every Compose view's merged semantics nodes, in tree order, with the view that holds them. */
    private fun nodes(): List<Pair<View, SemanticsNode>> {
        val found = mutableListOf<Pair<View, SemanticsNode>>()
        fun visit(v: View) {
            if (v is ViewRootForTest) {
                fun walk(n: SemanticsNode) { found += v to n; n.children.forEach(::walk) }
                walk(v.semanticsOwner.rootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        windows().forEach(::visit)
        return found
    }

    private fun texts() = nodes().flatMap { it.second.labels() }

    private fun SemanticsNode.labels() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun waitForText(text: String) = try {
        waitUntil("\"$text\"") { frames(); nodes().any { (_, n) -> text in n.labels() } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${nodes().flatMap { it.second.labels() }}", e)
    }

    /** Clicks what shows [text]: its clickable node, else (a tap gesture) a touch at its centre. */
    private fun click(text: String) {
        waitForText(text)
        val (view, node) = nodes().last { (_, n) -> text in n.labels() }
        var target: SemanticsNode? = node
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        if (target != null) {
            @Suppress("UNCHECKED_CAST")
            (target.config[SemanticsActions.OnClick] as AccessibilityAction<() -> Boolean>).action!!()
        } else {
            val c = node.boundsInRoot.center
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { a ->
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, a, c.x, c.y, 0))
            }
        }
        frames()
    }
}
