package de.quaririx.app

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.Screens.frames
import de.quaririx.app.Screens.nodes
import de.quaririx.app.Screens.texts
import de.quaririx.app.Screens.windows
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Communities and civilizations on MainActivity's screens at a phone's size (800x1560 pixels), against the
 * backend stand-in: writing in a channel, a community photo post's picture, the civ quiz's join,
 * a video post from the composer among the reels, the picker's last civilization chosen, the managed feed;
 * in a wide window, the two-pane screen's attach button.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xhdpi")
class CommunityScreensJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    private var opened: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** Closes the test's MainActivity: a live one would still take the next test's CommunityFokus. */
    @After fun close() { opened?.pause()?.stop()?.destroy() }

    /** mia, signed in, owns "Synthwave Lounge"; MainActivity shows her tabs. */
    /** From mia's tabs: Community, "Rein", "Verwaltung öffnen", her "Synthwave Lounge". */
    private fun toTheLoungeInItsAdministration() {
        click("Community")
        click("Rein")
        clickNode { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Verwaltung öffnen") }
        click("Synthwave Lounge")
    }

    private fun miasTabs(): Pair<MainActivity, Int> {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia")
        val id = backend.communities.addCommunity("Synthwave Lounge", owner = "mia")
        // mia has seen the start guide already (its slides would lie over the screens).
        first.getSharedPreferences("quaririx_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("start_anleitung_gesehen", de.quaririx.app.ui.screens.onboarding.StartAnleitung.FALLBACK.version).commit()
        opened = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = opened!!.get()
        waitFor("Community")
        return main to id
    }

    @Test
    fun typingAndSendingInAChannel() {
        val (main, _) = miasTabs()
        // The bottom bar's labels each fit on their line, whole.
        waitUntil("the bar's labels on their lines") {
            frames()
            listOf("Feed", "Community", "Erstellen", "Chats", "Profil").map(::textLayout).all {
                it.lineCount == 1 && it.size.width >= kotlin.math.ceil(it.multiParagraph.intrinsics.maxIntrinsicWidth)
            }
        }
        click("Community")
        click("Rein")
        waitUntil("the write row") { frames(); nodes().any { SemanticsActions.SetText in it.config } }
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Hallo zusammen!"))
        frames()
        // The send arrow is the button after the spark's; a tap at its place reaches it, not the bar.
        val all = nodes()
        val spark = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Funke senden") }
        val send = all.drop(spark + 1).first { SemanticsActions.OnClick in it.config }
        tap(main, send)
        waitUntil("the message in the channel") {
            frames()
            backend.communities.communities.values.single().channels.first().messages.any { it.content == "Hallo zusammen!" }
        }
    }

    @Test
    fun aPhotoPostShowsItsPicture() {
        val (main, id) = miasTabs()
        // mia posts a photo from her gallery, as the posts' composer does.
        val foto = Galerie.start().ablegen("strand.jpg", Galerie.foto(64, 48, android.graphics.Color.BLUE))
        val posts = ViewModelProvider(main)[CommunityPostsViewModel::class.java]
        posts.bind(id)
        waitUntil("posting allowed") { !posts.state.value.loading && posts.state.value.canPost }
        posts.submitPost("Am Strand", listOf(foto), "public", "0")
        waitUntil("the post") { posts.state.value.posts.isNotEmpty() }
        val url = posts.state.value.posts.single().media.single().url
        assertTrue(url, url.startsWith(backend.baseUrl + "media/files/"))

        // In the community's posts the feed fetches and decodes the picture (Coil keeps it under its URL).
        click("Community")
        click("Rein")
        click("Beiträge")
        val cache = coil.Coil.imageLoader(main).memoryCache!!
        waitUntil("the picture shown") { frames(); cache[coil.memory.MemoryCache.Key(url)] != null }
        assertEquals(64 to 48, cache[coil.memory.MemoryCache.Key(url)]!!.bitmap.let { it.width to it.height })
    }

    @Test
    fun theCivQuizsJoinChoosesItsCivilization() {
        miasTabs()
        click("Profil")
        click("Mein Universum & Zivilisation")
        click("Wechseln")
        click("Galaktischer Kompass")
        // Answered through, the quiz's join makes its civilization mia's own.
        val questions = de.quaririx.app.ui.screens.universe.GALACTIC_COMPASS_QUESTIONS
        questions.forEachIndexed { i, question ->
            click(question.answers.first().text)
            click(if (i == questions.lastIndex) "Ergebnis anzeigen" else "Weiter")
        }
        waitFor("beitreten")
        val civ = de.quaririx.app.ui.screens.universe.CIV_RESULTS.values.first { c -> texts().any { it.endsWith("${c.name} beitreten") } }
        click("beitreten")
        waitUntil("mia's civilization") { frames(); backend.accounts.getValue("mia").profile["civilization"] == civ.id }
    }

    @Test
    fun aVideoPostFromTheComposerIsAmongTheReels() {
        val (main, _) = miasTabs()
        click("Community")
        click("Rein")
        click("Beiträge")
        clickDescription("Neuer Beitrag")
        click("Ein Video")
        // The gallery's picker answers with a video.
        val picker = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .last { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        shadowOf(main).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(Galerie.start().ablegen("tanz.mp4", Galerie.video)))
        waitFor("Ein Video ausgewählt")
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Tanz am Strand"))
        click("Ich habe die Rechte")
        click("12")
        click("Teilen")
        waitUntil("the post") { frames(); backend.communityPosts.posts.values.any { it.content == "Tanz am Strand" } }
        // The composer closes after the post, so nothing posts it twice.
        waitUntil("the composer closed") { frames(); texts().none { "Ein Video ausgewählt" in it } }
        assertEquals(1, backend.communityPosts.posts.size)
        clickDescription("Reels")
        waitFor("Tanz am Strand")
    }

    @Test
    fun theLastCivilizationOfThePickerIsChosen() {
        miasTabs()
        click("Profil")
        click("Mein Universum & Zivilisation")
        click("Wechseln")
        waitFor("World Sports Alliance")
        // The picker scrolls to its last row, and a finger's tap there chooses it.
        nodes().last { n -> SemanticsActions.ScrollBy in n.config && texts(n).any { "World Sports Alliance" in it } }
            .config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        frames()
        val (view, row) = windows().firstNotNullOf { r -> composeViews(r).firstNotNullOfOrNull { v ->
            tree(v.semanticsOwner.rootSemanticsNode).lastOrNull { n -> SemanticsActions.OnClick in n.config && texts(n).any { "World Sports Alliance" in it } }?.let { v to it } } }
        tap(view.view.rootView, row)
        waitUntil("mia's civilization") { frames(); backend.accounts.getValue("mia").profile["civilization"] == "world_sports" }
    }

    private fun composeViews(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeViews(g.getChildAt(it)) } } ?: emptyList())

    private fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::tree)

    private fun texts(n: SemanticsNode) = tree(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun clickDescription(desc: String) = clickNode { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { desc in it } }

    @Test
    fun theOwnerPinsArchivesAndDeletesAPostInTheManagedFeed() {
        val (main, id) = miasTabs()
        // mia has posted twice in her community's feed.
        val vm = ViewModelProvider(main)[de.quaririx.app.ui.screens.community.CommunityViewModel::class.java]
        vm.loadCommunities()
        waitUntil("her community") { vm.state.value.communities.any { it.id == id } }
        vm.selectCommunity(vm.state.value.communities.first { it.id == id })
        waitUntil("her community chosen") { vm.state.value.selectedCommunity?.id == id && !vm.state.value.isLoadingCommunityFeed }
        for (titel in listOf("Erste Platte", "Neue Platte")) {
            vm.updateFeedComposerTitle(titel)
            vm.createCommunityFeedPost()
            waitUntil("the post $titel") { vm.state.value.communityFeedItems.any { it.title == titel } }
        }

        // From her community's channel to its administration, there to the moderation (the shield after the menu).
        toTheLoungeInItsAdministration()
        fun kopf() = nodes().dropWhile { "Kanäle öffnen" !in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.drop(1)
        waitUntil("the community in the header") { frames(); kopf().firstOrNull()?.config?.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Synthwave Lounge" }
        kopf().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        waitFor("Protokoll")
        click("Beiträge")
        waitFor("Neue Platte")
        waitFor("Erste Platte")
        // The posts' titles as the moderation (it lies over the community screen) lists them.
        fun order() = texts().dropWhile { it != "Protokoll" }.filter { it == "Erste Platte" || it == "Neue Platte" }.distinct()
        assertEquals(listOf("Neue Platte", "Erste Platte"), order())

        // The older post, pinned, leads the list; archived, it leaves the published ones for the archived.
        click("Erste Platte")
        click("Pin")
        waitUntil("pinned first") { frames(); order() == listOf("Erste Platte", "Neue Platte") }
        click("Archive")
        waitUntil("archived") { frames(); order() == listOf("Neue Platte") }
        click("Archiviert")
        waitUntil("in the archived tab") { frames(); order() == listOf("Erste Platte") }
        // A finger's tap on the editor's "Delete" at a phone's width moves the post to the deleted ones.
        click("Erste Platte")
        waitFor("Delete")
        nodes().last { n -> SemanticsActions.ScrollBy in n.config && texts(n).any { it == "Delete" } }
            .config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        frames()
        val (view, delete) = windows().firstNotNullOf { r -> composeViews(r).firstNotNullOfOrNull { v ->
            tree(v.semanticsOwner.rootSemanticsNode).lastOrNull { n -> SemanticsActions.OnClick in n.config && texts(n) == listOf("Delete") }?.let { v to it } } }
        tap(view.view.rootView, delete)
        waitUntil("deleted") { frames(); order().isEmpty() }
        nodes().last { n -> SemanticsActions.ScrollBy in n.config && texts(n).any { it == "Archiviert" } }
            .config[SemanticsActions.ScrollBy].action!!(10_000f, 0f)
        click("Gelöscht")
        waitUntil("in the deleted tab") { frames(); order() == listOf("Erste Platte") }
    }

    /**
     * The single-pane community ("Verwaltung öffnen") at a phone's size: a finger on its write row reaches the
     * field and the send arrow (not the bottom bar lying over it); the row's "+" tray sends a link to the channel.
     */
    @Test
    fun aFingerWritesInTheSinglePaneChannelAndTheTraySendsALink() {
        val (main, _) = miasTabs()
        toTheLoungeInItsAdministration()
        waitUntil("the write row") { frames(); nodes().any { SemanticsActions.SetText in it.config } }
        tap(main, nodes().last { SemanticsActions.SetText in it.config })
        waitUntil("the field focused by the finger") { frames(); nodes().last { SemanticsActions.SetText in it.config }.config.getOrNull(SemanticsProperties.Focused) == true }
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Hallo aus der Verwaltung"))
        frames()
        val all = nodes()
        val send = all.drop(all.indexOfLast { SemanticsActions.SetText in it.config } + 1).first { SemanticsActions.OnClick in it.config }
        tap(main, send)
        fun messages() = backend.communities.communities.values.single().channels.flatMap { it.messages }.map { it.content }
        waitUntil("the message in the channel") { frames(); "Hallo aus der Verwaltung" in messages() }

        // The button before the field opens the "+" tray; its link goes out as the channel's message.
        clickDescription("Foto")
        click("Link")
        waitFor("URL")
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("example.org/mixtape"))
        frames()
        click("Senden")
        waitUntil("the link in the channel") { frames(); "https://example.org/mixtape" in messages() }
    }

    /**
     * The community screen in a wide window (two panes): its write row keeps clear of the
     * bottom bar, so a finger on the attach button (before the field) opens the "+" tray, not the bar.
     */
    @Test
    @Config(qualifiers = "w900dp-h600dp-xhdpi")
    fun aFingerOnTheWideScreensAttachButtonOpensTheTray() {
        val (main, _) = miasTabs()
        toTheLoungeInItsAdministration()
        clickNode { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "allgemein" } }
        waitUntil("the write row") { frames(); nodes().any { SemanticsActions.SetText in it.config } }
        assertTrue(texts().none { it == "Link" })
        val all = nodes()
        tap(main, all.take(all.indexOfLast { SemanticsActions.SetText in it.config }).last { SemanticsActions.OnClick in it.config })
        waitUntil("the tray") { frames(); texts().any { it == "Link" } }
    }

    private fun clickNode(match: (SemanticsNode) -> Boolean) {
        waitUntil("the node") { frames(); nodes().any(match) }
        var target: SemanticsNode? = nodes().last(match)
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    private fun waitFor(text: String) = try {
        waitUntil("\"$text\"") { frames(); texts().any { text in it } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${texts()}", e)
    }

    /** The forum's lifecycle hook, set up while its screen was hidden, activates it on the next start once it shows. */
    @Test
    fun theForumShownAfterItsHookWasSetUpIsActivatedOnStart() {
        opened = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = opened!!.get()
        val forum = ViewModelProvider(main)[de.quaririx.app.ui.screens.community.ForumViewModel::class.java]
        val visible = androidx.compose.runtime.mutableStateOf(false)
        var activated = 0
        main.setContent { de.quaririx.app.ui.screens.community.ForumKanalObserverDisposable(visible.value, forum) { activated++ } }
        frames()
        visible.value = true
        frames()
        opened!!.pause().stop().start().resume()
        frames()
        assertEquals(1, activated)
    }

    private fun click(text: String) {
        waitFor(text)
        var target: SemanticsNode? = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    private fun textLayout(text: String): TextLayoutResult {
        val node = nodes(merged = false).last { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.GetTextLayoutResult in n.config
        }
        val results = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.single()
    }

    /** A finger's tap at the middle of [node], through the window as Android delivers it. */
    private fun tap(activity: MainActivity, node: SemanticsNode) = tap(activity.window.decorView, node)

    private fun tap(root: View, node: SemanticsNode) {
        val centre = node.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        Screens.idleFor(50)
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        frames()
    }
}
