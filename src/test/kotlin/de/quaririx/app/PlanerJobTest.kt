package de.quaririx.app

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import de.quaririx.app.ui.planer.BeitragEditorViewModel
import de.quaririx.app.ui.planer.LdWahl
import de.quaririx.app.ui.planer.PlanerArchivViewModel
import de.quaririx.app.ui.planer.PlanerRoot
import de.quaririx.app.ui.planer.PlanerViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Plan a post for a date in the planner's editor (route planer?start=neu) and find it in the
 * calendar, against the backend stand-in; the archive (route planer?start=archiv) with its entries; the confirm
 * bar's wording.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PlanerJobTest : BackendJobTest() {
    @Test
    fun postPlannedInTheEditorShowsInTheCalendar() {
        // The editor is drawn (its date and time buttons too).
        val (controller, activity, editor) = miasEditor()
        val tag = LocalDate.now(editor.state.value.zone).plusDays(3)
        plane(editor, "Adventsverlosung am Samstag", tag, LocalTime.of(19, 30))

        // Back in the calendar, the post stands on its day at its time.
        val kalender = ViewModelProvider(activity)[PlanerViewModel::class.java]
        kalender.laden()
        waitUntil("the calendar") { kalender.state.value.planungenAm(tag).isNotEmpty() }
        val geplant = kalender.state.value.planungenAm(tag).single()
        assertEquals("Adventsverlosung am Samstag", geplant.text)
        assertEquals(tag.atTime(19, 30), geplant.termin!!.atZone(editor.state.value.zone).toLocalDateTime())
        controller.pause().stop().destroy()
    }

    /**
     * The archive says when it is empty; the editor's bar says when a post is published; an ended post
     * shows in the archive, and tapped, its text and stats (lea's view, like and comment of the published post);
     * its photo is the uploaded file at the stand-in.
     */
    @Test
    fun archiveSaysItIsEmptyAndShowsAnEndedPost() {
        Screens.freshUiDispatcher()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "lea", "mia")
        activity.setContent { PlanerRoot("archiv") {} }
        waitUntil("the empty archive") { Screens.frames(activity); "Das Archiv ist leer" in Screens.texts(activity) }

        // A post published at once with a fixed end 4 s later: once that has passed, the server archives it.
        activity.setContent { PlanerRoot("neu") {} }
        waitUntil("the editor") { Screens.frames(activity); activity.viewModelStore.keys().any { it.startsWith("planer_editor_") } }
        val editor = activity.viewModelStore[activity.viewModelStore.keys().first { it.startsWith("planer_editor_") }] as BeitragEditorViewModel
        editor.text("Sommerfest am See")
        // A photo from the gallery (rights confirmed, FSK 0), uploaded before the post goes out.
        editor.rechte(true)
        editor.fsk("0")
        editor.galerieGewaehlt(listOf(Galerie.start().ablegen("see.jpg", Galerie.foto(60, 40, 0xFF3388CC.toInt()))))
        waitUntil("the photo uploaded") { editor.state.value.medien.singleOrNull()?.hochgeladen == true }
        editor.sofort(true)
        val ende = Instant.now().plusSeconds(4)
        editor.ld(LdWahl("fest", endeFest = ende))
        waitUntil("the editor's bar") { Screens.frames(activity); "Bitte prüfe den Beitrag vor dem Planen." in Screens.texts(activity) }
        editor.planen()
        waitUntil("published") { editor.state.value.beitrag?.status == "veroeffentlicht" }
        // Lea finds it in her orbit feed, likes and comments it.
        val postId = JsonParser.parseString(lea("GET", "api/feed/orbit")).asJsonObject["items"].asJsonArray
            .map { it.asJsonObject }.single { it["item_type"].asString == "creator_post" }["post_id"].asInt
        lea("POST", "api/posts/$postId/like")
        lea("POST", "api/posts/$postId/comments", """{"content":"Bin dabei!"}""")
        // Published: the editor's bar offers no more "Bestätigen".
        waitUntil("the bar's note") { Screens.frames(activity); "Schon veröffentlicht" in Screens.texts(activity) }
        controller.pause().stop().destroy()
        Thread.sleep(Duration.between(Instant.now(), ende).toMillis().coerceAtLeast(0) + 200)

        // The app opened again: the archive lists the post, tapped it shows its text and stats.
        val wieder = Robolectric.buildActivity(MainActivity::class.java).setup()
        wieder.get().setContent { PlanerRoot("archiv") {} }
        waitUntil("the archived post") { Screens.frames(wieder.get()); "Sommerfest am See" in Screens.texts(wieder.get()) }
        Screens.click(wieder.get(), "Sommerfest am See")
        waitUntil("its stats") { Screens.frames(wieder.get()); "1 Likes · 1 Aufrufe · 1 Kommentare" in Screens.texts(wieder.get()) }
        // The dialog: the reason, then the entry's text, its times and stats.
        assertEquals(listOf("Lebensdauer abgelaufen", "Sommerfest am See"), Screens.texts(wieder.get()).dropWhile { it != "Lebensdauer abgelaufen" }.take(2))
        // Its photo is the stand-in's file of the upload.
        val archiv = ViewModelProvider(wieder.get())[PlanerArchivViewModel::class.java]
        val datei = backend.media.assets.values.single().file.url
        assertEquals(listOf(backend.baseUrl.trimEnd('/') + datei), archiv.state.value.eintraege.single().medienUrls)
        wieder.pause().stop().destroy()
    }

    /** The editor's confirm bar names what it does; with "Sofort" chosen, "Jetzt veröffentlichen". */
    @Test
    fun theConfirmBarSaysPublishNowWithSofort() {
        val (controller, activity) = miasEditor()
        waitUntil("the editor's bar") { Screens.frames(activity); "Bestätigen und planen" in Screens.texts(activity) }
        Screens.click(activity, "Sofort")
        waitUntil("the bar for now") { Screens.frames(activity); "Jetzt veröffentlichen" in Screens.texts(activity) }
        controller.pause().stop().destroy()
    }

    /** Paging the calendar forward loads the next 30 days, with a post planned 40 days ahead. */
    @Test
    fun pagingForwardShowsTheNextPeriod() {
        val (controller, activity, editor) = miasEditor()
        val tag = LocalDate.now(editor.state.value.zone).plusDays(40)
        plane(editor, "Frühlingsanfang", tag, LocalTime.of(10, 0))

        val kalender = ViewModelProvider(activity)[PlanerViewModel::class.java]
        kalender.blaettern(1)
        waitUntil("the next page") { kalender.state.value.planungenAm(tag).isNotEmpty() }
        assertEquals("Frühlingsanfang", kalender.state.value.planungenAm(tag).single().text)
        controller.pause().stop().destroy()
    }

    /** A campaign taken off a saved post is taken off at the server too. */
    @Test
    fun theCampaignTakenOffIsTakenOffAtTheServer() {
        val (controller, _, editor) = miasEditor()
        editor.text("Sommerschlussverkauf")
        editor.kampagneAnlegen("Sommer", null)
        waitUntil("the campaign") { editor.state.value.kampagneId != null }
        editor.speichern()
        waitUntil("saved with it") { editor.state.value.beitrag?.kampagneId != null }

        editor.kampagne(null)
        editor.speichern()
        waitUntil("saved") { editor.state.value.beitrag?.version == 2 }
        assertEquals(null, editor.state.value.beitrag?.kampagneId)
        controller.pause().stop().destroy()
    }

    /** mia signed in, the planner's editor (route planer?start=neu) drawn; its controller, activity and view model. */
    private fun miasEditor(): Triple<ActivityController<MainActivity>, MainActivity, BeitragEditorViewModel> {
        Screens.freshUiDispatcher()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "mia")
        activity.setContent { PlanerRoot("neu") {} }
        waitUntil("the editor") { Screens.frames(activity); activity.viewModelStore.keys().any { it.startsWith("planer_editor_") } }
        val editor = activity.viewModelStore[activity.viewModelStore.keys().first { it.startsWith("planer_editor_") }] as BeitragEditorViewModel
        return Triple(controller, activity, editor)
    }

    /** The editor plans [text] for [tag] at [zeit], and the server has it planned. */
    private fun plane(editor: BeitragEditorViewModel, text: String, tag: LocalDate, zeit: LocalTime) {
        editor.text(text)
        editor.terminTag(tag)
        editor.terminZeit(zeit)
        editor.planen()
        waitUntil("planned") { editor.state.value.beitrag?.status == "geplant" }
    }

    /** A REST call from lea's phone; the answer's body. */
    private fun lea(method: String, path: String, body: String? = null) = restAs("lea", method, path, body)
}
