package de.quaririx.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On the drawn screen: a link to a live (`quaririx://watch?room=`) opens its feed page,
 * against the stand-in. The page joins its room's chat socket (S4), whose ack carries the entry lock.
 * A live with a LiveKit config draws with the test host's media stand-ins (`host/Shadow*.kt`); its media
 * connection fails, as no media server runs here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LiveScreensJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    private lateinit var main: MainActivity

    /** mia goes live at [preis], anna is signed in and follows a link to the live, which opens its feed page. */
    private fun annaOpensMiasLive(preis: Int) {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        backend.live.liveRooms.values.single().preis = preis
        register(auth, "anna")
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quaririx://watch?room=mia"))).setup().get()
    }

    @Test
    fun aPaidLiveOpenedFromTheFeedShowsItsGate() {
        annaOpensMiasLive(preis = 50)
        waitForText("Universum von mia")
    }

    /** The watch screen of a LiveKit room, opened from the Live tab, shows another viewer's chat line and gift. */
    @Test
    fun theWatchScreenShowsAnotherViewersChatAndGift() {
        annaWatchesMia()

        val ben = phoneInMiasRoom("ben")
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Hallo Anna"))
        waitForText("Hallo Anna")
        backend.accounts.getValue("ben").balances["CREDITS"] = 5
        gift("ben", "rose")
        waitForText("Rose gesendet")
    }

    /** A fourth gift while three gift pills show takes the oldest pill's place on the watch screen. */
    @Test
    fun aFourthGiftPillTakesTheOldestOnesPlace() {
        annaWatchesMia()
        backend.accounts.getValue("ben").balances["CREDITS"] = 606
        for (slug in listOf("rose", "herz", "krone", "rakete")) gift("ben", slug)
        waitForText("ben sendet Rakete")
    }

    /**
     * The viewer's live layer on the watch screen. ben's two gifts (a heart and a
     * crown, 105 points) show in the head's gallery chip; anna opens the fan club and the ranking sheet from the
     * head, sends the quick gift (the cheapest, a rose) and shares the live from "Mehr" ("Link kopieren").
     */
    @Test
    fun theWatchScreensLiveLayerShowsWhatTwoGiftsMadeAndCountsAQuickGiftAndAShare() {
        miaLiveBenAndAnnaSignedIn()
        backend.accounts.getValue("ben").balances["CREDITS"] = 105
        for (slug in listOf("herz", "krone")) gift("ben", slug)
        backend.accounts.getValue("anna").balances["CREDITS"] = 5
        annaOpensTheLiveFromTheLiveTab()

        waitForText("2/5 gesammelt")
        clickNamed("Fanclub öffnen")
        waitForText("Fanclub von mia")
        // The join price before anna joins; the superfan goal (the stand-in's next above none), price and time.
        waitForText("Fanclub-Herz · 10 Credits")
        waitForText("0 von 10 Superfans")
        waitForText("300 Credits für 30 Tage")
        clickNamed("Ranglisten öffnen")
        waitForText("Tagesrangliste")
        Screens.click(main, "Tagesrangliste", Role.Tab)
        // mia's row in the day's ranking and the row of this live.
        waitOnScreen("the day's ranking") { Screens.texts(main).count { it == "105 Pkt." } == 2 }
        clickNamed("Rose ·")
        waitForText("Senden")
        Screens.click(main, "Senden")
        waitOnScreen("the quick gift paid") { backend.accounts.getValue("anna").balances["CREDITS"] == 4L }
        clickNamed("Optionen")
        waitForText("Link teilen")
        Screens.click(main, "Link teilen")
        waitForText("Link kopieren")
        Screens.click(main, "Link kopieren")
        waitOnScreen("the share counted") {
            backend.watch.tallies[backend.accounts.getValue("mia").id]?.shares?.contains(backend.accounts.getValue("anna").id) == true
        }
    }

    /** anna's fan club sheet counts ben, who becomes mia's superfan from his phone meanwhile. */
    @Test
    fun theFanClubSheetCountsANewSuperfan() {
        annaWatchesMia()
        clickNamed("Fanclub öffnen")
        waitForText("0 von 10 Superfans")
        backend.accounts.getValue("ben").balances["CREDITS"] = 300
        post("ben", "api/live/mia/superfan", "{}")
        waitForText("1 von 10 Superfans")
    }

    /** [who]'s POST of [body] to the stand-in, its answer. */
    private fun post(who: String, path: String, body: String): JSONObject {
        val c = java.net.URL(backend.baseUrl + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer ${backend.token(backend.accounts.getValue(who), 3600)}")
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /** A click on the innermost clickable of the screen whose click label is [name] or whose icon's description starts with it. */
    private fun clickNamed(name: String) {
        fun said(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + n.children.flatMap { said(it) }
        fun find(v: View): SemanticsNode? {
            fun node(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { node(it) } ?: n.takeIf {
                SemanticsActions.OnClick in n.config && (n.config[SemanticsActions.OnClick].label == name || said(n).any { it.startsWith(name) })
            }
            if (v is ViewRootForTest) return node(v.semanticsOwner.unmergedRootSemanticsNode)
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        waitOnScreen("\"$name\"") { find(main.window.decorView) != null }
        find(main.window.decorView)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * The watch screen loads the room's gift totals on entry and follows each gift
     * (the stand-in's `stream-gift-totals`); from its info sheet anna raises a hand and asks for the camera, which
     * reach the host's phone (mia's socket), and makes a clip, which the screen confirms.
     */
    @Test
    fun aViewersHandAndCameraRequestReachTheHost() {
        miaLiveBenAndAnnaSignedIn()
        backend.accounts.getValue("ben").balances["CREDITS"] = 10
        gift("ben", "rose") // before anna comes: only the totals loaded on entry show it
        val mia = phoneInMiasRoom("mia")
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()

        // The app's totals (the process-wide signaling that the watch screen's view model shares).
        val summen = ViewModelProvider(main)[de.quaririx.app.ui.screens.watch.WatchViewModel::class.java].geschenkSummen
        waitOnScreen("the totals loaded on entry") { summen.value["mia"] == 1L }
        gift("ben", "herz")
        waitOnScreen("the totals after ben's gift") { summen.value["mia"] == 6L }

        fun fromInfoSheet(row: String) {
            openInfo()
            waitForText(row)
            Screens.click(main, row)
        }
        fromInfoSheet("Hand heben")
        waitOnScreen("anna's hand on mia's phone") { mia.events("hand-raised").any { it.optString("username") == "anna" } }
        fromInfoSheet("Kamera anfragen")
        waitOnScreen("anna's camera request on mia's phone") { mia.events("cam-request").any { it.optString("username") == "anna" } }
        fromInfoSheet("Clip erstellen")
        waitForText("Clip erstellt")
        assertEquals("anna", backend.watch.clips.single()["by"])
    }

    /** mia is live with "Synthwave Nacht"; ben and anna have accounts, and anna is signed in. */
    private fun miaLiveBenAndAnnaSignedIn() {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        register(auth, "ben", "anna")
    }

    /**
     * The watch screen's opening: mia is live (ben and anna signed in), with [miasPhone] her phone hosting her room; anna
     * opens the live from the Live tab, is in the room, and the watch screen's header shows (the Live tab's card may join
     * the room before it opens). mia's phone, with [miasPhone].
     */
    private fun annaWatchesMia(miasPhone: Boolean = false): SocketClient? {
        miaLiveBenAndAnnaSignedIn()
        val mia = if (miasPhone) phoneInMiasRoom("mia") else null
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        waitForText("@mia")
        return mia
    }

    /** anna starts the app, and opens mia's live from the streams list of the "Live" tab. */
    private fun annaOpensTheLiveFromTheLiveTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the tabs") { "Live" in Screens.texts(main) }
        Screens.click(main, "Live", Role.Tab)
        waitOnScreen("the streams list") { Screens.texts(main).let { "Synthwave Nacht" in it && "Überspringen" !in it } }
        tap("Synthwave Nacht")
    }

    private fun waitForAnnaInTheRoom() =
        waitOnScreen("anna in the room") { backend.rooms.rooms["mia"]?.members?.values?.any { it.account?.username == "anna" } == true }

    /** ben's phone asks mia for the camera, her phone grants it, and his camera runs as her guest. */
    private fun bensCameraAsMiasGuest(mia: SocketClient) {
        val ben = phoneInMiasRoom("ben")
        ben.socket.emit("request-cam", JSONObject().put("roomId", "mia"))
        waitUntil("ben's request") { mia.events("cam-request").any { it.optString("username") == "ben" } }
        mia.socket.emit("grant-cam", JSONObject().put("roomId", "mia").put("username", "ben"))
        waitUntil("ben granted") { ben.events("cam-granted").isNotEmpty() }
        ben.socket.emit("guest-cam-started", JSONObject().put("roomId", "mia").put("identity", "guest_cam_ben").put("username", "ben"))
    }

    /** [name]'s second phone (a socket on S3), joined to mia's room and in it (mia's phone hosts it). */
    private fun phoneInMiasRoom(name: String): SocketClient {
        val phone = SocketClient(backend, backend.accounts.getValue(name), "/socket.io/")
        waitUntil("$name's socket") { phone.socket.connected() }
        phone.socket.emit("join-room", JSONObject().put("roomId", "mia"))
        waitUntil("$name in the room") { backend.rooms.rooms["mia"]?.members?.values?.any { it.account?.username == name } == true }
        return phone
    }

    private fun gift(from: String, slug: String) {
        post(from, "api/gift/send", """{"slug":"$slug","roomId":"mia","toUsername":"mia"}""")
    }

    /** The watch screen's info button, an icon without text: of the rail's round buttons at the right edge, the one above "report". */
    private fun openInfo() = railButton(2)

    /** The rail's round button [fromBottom] places from its lowest ("report" is 1, the chat 4). */
    private fun railButton(fromBottom: Int) {
        val size = 46 * main.resources.displayMetrics.density
        val width = main.window.decorView.width
        fun nodes(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { nodes(it) } + listOf(n).filter {
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null && it.children.isEmpty() &&
                kotlin.math.abs(it.boundsInRoot.width - size) < 2f && it.boundsInRoot.left > width * 0.75f
        }
        fun roots(v: View): List<SemanticsNode> = if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        val rail = roots(main.window.decorView).flatMap { nodes(it) }.sortedBy { it.boundsInRoot.top }
        check(rail.size >= 2) { "no rail: ${Screens.texts(main)}" }
        rail[rail.size - fromBottom].config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * A finger's tap on the card that shows [text], above its text (the card fills the page, its text
     * lies over the bottom bar): the streams list's cards take taps as gestures, not as clicks.
     */
    private fun tap(text: String) {
        fun find(v: View): Pair<View, SemanticsNode>? {
            if (v is ViewRootForTest) {
                fun node(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { node(it) }
                    ?: n.takeIf { n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
                node(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return v as View to it }
            }
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        val (view, node) = find(main.window.decorView) ?: error("no \"$text\": ${Screens.texts(main)}")
        val x = node.boundsInRoot.center.x
        val y = view.height * 0.4f
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Draws the screen's windows, so that new content lays out. */
    private fun frames() {
        repeat(3) {
            Snapshot.sendApplyNotifications()
            Screens.idleFor(16)
            fun visit(v: View) {
                if (v is ViewRootForTest) {
                    if (v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
                } else if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
            }
            visit(main.window.decorView)
        }
    }

    private fun waitForText(text: String) = waitOnScreen("\"$text\"") { Screens.texts(main).any { text in it } }

    /** Waits for [text] in a sheet's lazy list, which lays out its items only when its own window is drawn. */
    private fun waitInSheet(text: String) = waitOnScreen("\"$text\" in a sheet") { Screens.frames(main); Screens.texts(main).any { text in it } }

    private fun waitOnScreen(what: String, done: () -> Boolean) = try {
        waitUntil(what) { frames(); if ("Überspringen" in Screens.texts(main)) Screens.click(main, "Überspringen"); done() }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${Screens.texts(main)}", e)
    }

    /**
     * On the feed's live page "Optionen" opens the page's options sheet
     * (`FeedPageOptions`), whose "Nur Ton" reaches the host's phone (mia's socket) as `voice-request`.
     */
    @Test
    fun voiceOnlyFromTheFeedPageReachesTheHost() {
        annaOpensMiasLive(preis = 0)
        val mia = phoneInMiasRoom("mia")
        waitForAnnaInTheRoom()
        clickNamed("Optionen")
        waitForText("Nur Ton")
        Screens.click(main, "Nur Ton")
        waitOnScreen("anna's voice request on mia's phone") { mia.events("voice-request").any { it.optString("username") == "anna" } }
    }

    /**
     * ben's card, opened from his chat line on the watch screen, turns to "Folgt"
     * with one follower after "Folgen"; a second tap unfollows (the card's follow state decides).
     */
    @Test
    fun theLiveCardsFollowTurnsToFollowedAndASecondTapUnfollows() {
        annaWatchesMia()
        val ben = phoneInMiasRoom("ben")
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Hallo Anna"))
        waitForText("Hallo Anna")
        Screens.click(main, Screens.texts(main).first { it.endsWith("Hallo Anna") })
        // The card's follower count is the number above its "Follower" label, its follow button the text before "Profil".
        fun card(knopf: String, followers: String) = waitOnScreen("the card: $knopf, $followers Follower") {
            Screens.texts(main).let { t -> t.indexOf("Follower") > 0 && t[t.indexOf("Follower") - 1] == followers && t[t.indexOf("Profil") - 1] == knopf }
        }
        val anna = backend.accounts.getValue("anna")
        val benId = backend.accounts.getValue("ben").id
        card("Folgen", "0")
        clickLowest("Folgen") // the header above has mia's own "Folgen"
        card("Folgt", "1")
        assertEquals(setOf(benId), anna.following.toSet())
        clickLowest("Folgt")
        card("Folgen", "0")
        assertEquals(emptySet<Int>(), anna.following.toSet())
    }

    /**
     * anna follows mia from the watch screen's header; after Back and opening the same live
     * again, the header reads "Folgst du" (the screen loads its follow state as it opens the live), and the stand-in holds
     * one follow.
     */
    @Test
    fun reopeningAFollowedHostsLiveShowsFollowing() {
        annaWatchesMia()
        val anna = backend.accounts.getValue("anna")
        val mia = backend.accounts.getValue("mia")
        Screens.click(main, "Folgen") // the header's
        waitForText("Folgst du")
        main.onBackPressedDispatcher.onBackPressed()
        waitOnScreen("the streams list") { Screens.texts(main).let { "Synthwave Nacht" in it && "@mia" !in it } }
        tap("Synthwave Nacht")
        waitForText("@mia")
        waitForText("Folgst du")
        assertEquals(setOf(mia.id), anna.following.toSet())
        assertEquals(1, mia.notifications.count { it["type"] == "follow" })
    }

    /** A click on the lowest clickable on the screen that shows [text]. */
    private fun clickLowest(text: String) {
        fun nodes(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { nodes(it) } + listOf(n).filter {
            SemanticsActions.OnClick in it.config && (it.children + it).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        }
        fun roots(v: View): List<SemanticsNode> = if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        roots(main.window.decorView).flatMap { nodes(it) }.maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * The head's top-gifter stack follows the stand-in's `top-gifters` event. ben and
     * lea gift before anna opens mia's live; dora's rose while anna watches puts her third in the stack.
     */
    @Test
    fun aThirdViewersGiftJoinsTheHeadsTopGifterStack() {
        miaLiveBenAndAnnaSignedIn()
        for ((name, credits) in listOf("ben" to 100L, "lea" to 5L, "dora" to 1L)) {
            (backend.named(name) ?: backend.newAccount(name, "$name@example.org", "geheim-und-lang", "1990-01-01", false)).balances["CREDITS"] = credits
        }
        gift("ben", "krone")
        gift("lea", "herz")
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        clickNamed("Top-Schenker: ben, lea")
        gift("dora", "rose")
        clickNamed("Top-Schenker: ben, lea, dora")
    }

    /**
     * With "Laufschrift an" from "Optionen", a second phone's short chat line runs over
     * the video ("ben: …", the chat overlay shows name and text apart) and goes after 6.2 s; a line over 30 characters doesn't run.
     */
    @Test
    fun withRunningTextOnAnotherPhonesChatLineRunsOverTheVideo() {
        annaWatchesMia()
        clickNamed("Optionen")
        waitForText("Laufschrift an")
        Screens.click(main, "Laufschrift an")
        waitForText("Laufschrift aus")

        val ben = phoneInMiasRoom("ben")
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Dieser Satz ist viel zu lang zum Laufen"))
        waitForText("Dieser Satz ist viel zu lang zum Laufen")
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Hallo Anna"))
        waitForText("ben: Hallo Anna")
        check(Screens.texts(main).none { it.startsWith("ben: Dieser") }) { "the long line ran" }
        waitOnScreen("the running line gone") { "ben: Hallo Anna" !in Screens.texts(main) }
        waitForText("Hallo Anna")
        // Two lines sent together both run.
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Eins"))
        ben.socket.emit("chat-message", JSONObject().put("roomId", "mia").put("message", "Zwei"))
        waitOnScreen("both lines running") { Screens.texts(main).let { "ben: Eins" in it && "ben: Zwei" in it } }
    }

    /**
     * mia grants anna's camera request; anna's screen starts its guest camera with the granted
     * token (GuestCamStarter), whose LiveKit connect the test host refuses. ben, granted too, runs his camera, and his tile
     * shows on anna's screen in mia's layer, with the total of anna's gift to him.
     */
    @Test
    fun aGrantedViewersGuestTileShows() {
        val mia = annaWatchesMia(miasPhone = true)!!
        backend.accounts.getValue("anna").balances["CREDITS"] = 1
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        openInfo()
        waitForText("Kamera anfragen")
        Screens.click(main, "Kamera anfragen")
        waitOnScreen("anna's camera request on mia's phone") { mia.events("cam-request").any { it.optString("username") == "anna" } }
        // The tiles layer: the orbit turns for ever (an endless animation), and the test host's looper would never fall idle.
        mia.socket.emit("set-guest-layer", JSONObject().put("roomId", "mia").put("layer", "tiles"))
        // As the host app does (MediasoupSignaling.grantCam), the grant names the requesting socket: anna's Live tab card may still be in the room too.
        val annasSocket = mia.events("cam-request").first { it.optString("username") == "anna" }.optString("peerId")
        mia.socket.emit("grant-cam", JSONObject().put("roomId", "mia").put("targetSocketId", annasSocket))
        // LiveKit's connect to the stand-in's LiveKit URL is refused (no media server), so anna's phone tells the room her camera ended.
        waitOnScreen("anna's guest camera tried") { mia.events("lk-guest-cam-ended").any { it.optString("identity") == "guest_cam_anna" } }

        bensCameraAsMiasGuest(mia)
        post("anna", "api/gift/send", """{"slug":"rose","roomId":"mia","toUsername":"ben"}""")
        waitForText("💎 1")
        waitForText("ben")
        // The heart of ben's chip counts anna's like (the stand-in tells the room `guest-liked`).
        clickNamed("ben gefällt das")
        waitForText("❤ 1")
        assertEquals(1, mia.events("guest-liked").single { it.optString("username") == "ben" }.optInt("count"))
    }

    /**
     * mia's phone has picked "Co-Host 8" (set-stream-mode) before anna comes; the
     * room's answer carries the mask, and anna's watch screen shows mia in the grid with eight free seats, one of which
     * asks for the camera. mia switches to "Bühne" (stream:mode-changed), and anna's screen follows: one free seat in the strip.
     * ben, who has set his profile picture, runs his camera as mia's guest; his tile in
     * the strip loads his picture's address from the stand-in (`api/social/user-info/ben`).
     * The tile's picture (a relative /media/files/ path) is loaded from the stand-in.
     */
    @Test
    fun theHostsCoHostGridAndStageLayOutTheWatchScreen() {
        miaLiveBenAndAnnaSignedIn()
        val mia = phoneInMiasRoom("mia")
        mia.socket.emit("set-stream-mode", JSONObject().put("stream_mode", "cohost8").put("overlay_config", JSONObject().put("arrangement", "gitter")))
        waitUntil("the mask told") { mia.events("stream:mode-changed").isNotEmpty() }
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        waitOnScreen("the grid's eight free seats") { Screens.texts(main).count { it == "Platz frei" } == 8 }
        Screens.click(main, "Kamera anfragen")
        waitOnScreen("anna's camera request on mia's phone") { mia.events("cam-request").any { it.optString("username") == "anna" } }
        mia.socket.emit("set-stream-mode", JSONObject().put("stream_mode", "cohost8").put("overlay_config", JSONObject().put("arrangement", "buehne")))
        waitOnScreen("the stage's one free seat") { Screens.texts(main).count { it == "Platz frei" } == 1 }

        val avatar = uploadAvatar("ben")
        // The images the screen has Coil load (the tile's AvatarImage), from the stand-in.
        Screens.imageRequests(loaded = true) { bilder ->
            bensCameraAsMiasGuest(mia)
            waitOnScreen("ben's picture on his tile") { "ben" in Screens.texts(main) && bilder.any { it.toString() == backend.baseUrl.trimEnd('/') + avatar } }
        }
    }

    /**
     * anna's "Welle machen" tap on the watch screen reaches the stand-in (ben's phone hears
     * the round's `welle-schwung`, one of two); ben's tap makes the wave, which the room hears as `welle` and anna's
     * button counts.
     */
    @Test
    fun aViewersWaveTapReachesTheRoomAndASecondPhonesTapMakesTheWave() {
        annaWatchesMia()
        val ben = phoneInMiasRoom("ben")
        clickNamed("Welle")
        waitUntil("anna's tap in the round") { ben.events("welle-schwung").any { it.optInt("n") == 1 && it.optInt("schwelle") == 2 } }
        ben.socket.emit("welle-tipp", JSONObject().put("roomId", "mia"))
        waitUntil("the wave") { ben.events("welle").any { it.optInt("count") == 1 && it.optInt("teilnehmer") == 2 } }
        waitOnScreen("anna's button counts the wave") { described("Welle · Host: 1") }
    }

    /** Whether a node on the screen is described as [text]. */
    private fun described(text: String): Boolean {
        fun said(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text) || n.children.any { said(it) }
        fun roots(v: View): List<SemanticsNode> = if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        return roots(main.window.decorView).any { said(it) }
    }

    /** The goal and the shoutout mia's phone sends show on anna's watch screen. */
    @Test
    fun theHostsGoalAndShoutoutShowOnTheWatchScreen() {
        val mia = annaWatchesMia(miasPhone = true)!!
        mia.socket.emit("set-goal", JSONObject().put("text", "Neue Kamera").put("targetAmount", 100).put("currency", "CREDITS"))
        waitForText("Neue Kamera")
        waitForText("0/100 CREDITS")
        mia.socket.emit("shoutout", JSONObject().put("username", "anna"))
        waitForText("📣 Shoutout von mia an anna")
    }

    /** A chat line the stand-in refuses (over 500 characters) shows its notice. */
    @Test
    fun aRefusedChatLineShowsItsNotice() {
        annaWatchesMia()
        railButton(4)
        sendInChat("a".repeat(501))
        waitOnScreen("the notice") { org.robolectric.shadows.ShadowToast.showedToast("Nachricht: 1 bis 500 Zeichen") }
    }

    /** Types [text] into the watch screen's open chat bar and sends it. */
    private fun sendInChat(text: String) {
        fun editable(v: View): SemanticsNode? {
            fun node(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { node(it) } ?: n.takeIf { SemanticsActions.SetText in n.config }
            if (v is ViewRootForTest) return node(v.semanticsOwner.unmergedRootSemanticsNode)
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editable(g.getChildAt(it)) } }
        }
        waitOnScreen("the chat bar") { editable(main.window.decorView) != null }
        editable(main.window.decorView)!!.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text))
        clickNamed("Senden")
    }

    /**
     * mia's phone mutes anna as the chat's moderation card does (`live-mod:aktion`,
     * the shortest mute): anna's screen says so and her line stays unsent until mia lifts the mute. ben, whom mia
     * made her moderator, removes anna: her watch screen shows the kick and she is out of the room.
     */
    @Test
    fun aMutedViewerCantChatUntilLiftedAndAModeratorsKickReachesHer() {
        val mia = annaWatchesMia(miasPhone = true)!!
        fun aktion(phone: SocketClient, aktion: String, extra: JSONObject.() -> Unit = {}) =
            phone.socket.emit("live-mod:aktion", JSONObject().put("aktion", aktion).put("username", "anna").apply(extra))
        aktion(mia, "mute") { put("sekunden", 60) }
        waitOnScreen("the mute's notice") { org.robolectric.shadows.ShadowToast.showedToast("Stummgeschaltet") }
        railButton(4)
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        sendInChat("Hallo mia")
        waitOnScreen("the refusal") { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
        assertEquals("Stummgeschaltet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        aktion(mia, "unmute")
        waitOnScreen("the mute lifted") { org.robolectric.shadows.ShadowToast.showedToast("Stummschaltung aufgehoben") }
        railButton(4)
        sendInChat("Wieder da")
        waitOnScreen("anna's line in the room") { backend.rooms.rooms["mia"]!!.chat.map { it["message"] } == listOf("Wieder da") }

        val ben = phoneInMiasRoom("ben")
        aktion(mia, "mod") { put("username", "ben") }
        waitUntil("ben a moderator") { ben.events("live-mod:status").any { it.optBoolean("istModerator") } }
        aktion(ben, "kick")
        waitForText("kicked")
        waitOnScreen("anna out of the room") { backend.rooms.rooms["mia"]?.members?.values?.none { it.account?.username == "anna" } == true }
    }

    /**
     * mia turns down anna's camera request; anna's screen says so and offers "Kamera
     * anfragen" again. While mia's battle with zoe runs, the stand-in refuses the request with the battle's message.
     */
    @Test
    fun aRefusedCameraRequestShowsItsMessageAndTheRowComesBackAlsoDuringABattle() {
        val mia = annaWatchesMia(miasPhone = true)!!
        fun requestCamera() {
            openInfo()
            waitForText("Kamera anfragen")
            Screens.click(main, "Kamera anfragen")
        }
        requestCamera()
        waitOnScreen("anna's camera request on mia's phone") { mia.events("cam-request").any { it.optString("username") == "anna" } }
        val annasSocket = mia.events("cam-request").first { it.optString("username") == "anna" }.optString("peerId")
        mia.socket.emit("deny-cam", JSONObject().put("roomId", "mia").put("targetSocketId", annasSocket))
        waitOnScreen("the refusal") { org.robolectric.shadows.ShadowToast.showedToast("Beitritt fehlgeschlagen") }

        backend.newAccount("zoe", "zoe@example.org", "geheim-und-lang", "1990-01-01", false)
        backend.live.goLive("zoe", "Zoes Abend")
        val rooms = backend.live.liveRooms.values
        backend.battles.battles[1] = de.quaririx.stub.backend.Battle(1, "battle", rooms.first { it.id == "mia" }, rooms.first { it.id == "zoe" }, "battle")
            .apply { status = "running" }
        requestCamera()
        waitOnScreen("the battle's refusal") { org.robolectric.shadows.ShadowToast.showedToast("Während eines Battles sind keine Gast-Kameras möglich") }
        openInfo()
        waitForText("Kamera anfragen")
    }

    /**
     * The viewer count opens the audience sheet, which lists ben, who came and
     * left, under "War hier", and lea's gift under "Geschenke"; with her credits.
     */
    @Test
    fun theAudienceSheetListsAViewerWhoLeftAndAGifter() {
        miaLiveBenAndAnnaSignedIn()
        (backend.named("lea") ?: backend.newAccount("lea", "lea@example.org", "geheim-und-lang", "1990-01-01", false)).balances["CREDITS"] = 5
        val ben = phoneInMiasRoom("ben")
        ben.socket.emit("leave-room", JSONObject().put("roomId", "mia"))
        waitUntil("ben gone") { backend.rooms.rooms["mia"]?.members?.isEmpty() == true }
        gift("lea", "herz")
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        clickNamed("Zuschauer")
        // The sheet is a window of its own: Screens.frames draws it, so that its list lays out.
        fun inTheSheet(text: String) = waitOnScreen("\"$text\" in the sheet") { Screens.frames(main); text in Screens.texts(main) }
        inTheSheet("War hier")
        inTheSheet("ben")
        Screens.click(main, "Geschenke")
        inTheSheet("lea")
        inTheSheet("5 Credits")
    }

    /** The report dialog offers the list of reasons; the stand-in gets the chosen reason's case type. */
    @Test
    fun aReportCarriesTheChosenReasonsCaseType() {
        annaWatchesMia()
        railButton(1)
        waitForText("Spam/Werbung")
        Screens.click(main, "Spam/Werbung")
        Screens.click(main, "Melden")
        waitOnScreen("the report's toast") { org.robolectric.shadows.ShadowToast.showedToast("Stream gemeldet") }
        assertEquals(listOf("spam" to "mia"), backend.watch.reports.map { JSONObject(it["body"] as String).let { b -> b.optString("case_type") to b.optString("target_username") } })
    }

    /** mia goes live for her community (the start's community_id); anna's watch screen shows its card. */
    @Test
    fun aLiveForACommunityShowsItsCard() {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        val crew = backend.communities.addCommunity("Synth Crew", "mia")
        post("mia", "api/stream/start-with-rating", """{"title":"Synthwave Nacht","rating":"FSK0","community_id":$crew}""")
        post("mia", "api/stream/live-ready", """{"id":"mia"}""")
        register(auth, "anna")
        annaOpensTheLiveFromTheLiveTab()
        waitForText("Synth Crew · 1 Mitglieder")
    }

    /**
     * mia kicks anna from her phone while anna watches mia's live on the feed page;
     * anna's phone shows the room's notice, and the feed moves on to the next live (lena's), whose chat it joins.
     */
    @Test
    fun aViewerKickedByTheHostOnTheFeedPageMovesOnWithANotice() {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia")
        backend.live.goLive("mia", "Synthwave Nacht")
        register(auth, "lena")
        backend.live.goLive("lena", "Kochen mit Lena")
        register(auth, "anna")
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quaririx://watch?room=mia"))).setup().get()
        val mia = phoneInMiasRoom("mia")
        waitForAnnaInTheRoom()
        mia.socket.emit("kick-peer", JSONObject().put("roomId", "mia").put("username", "anna"))
        waitOnScreen("anna on lena's page") { backend.rooms.rooms["lena"]?.members?.values?.any { it.account?.username == "anna" } == true }
        assertEquals(true, org.robolectric.shadows.ShadowToast.showedToast("kicked"))
    }

    /**
     * The feed's live page is the app's PiP source while on screen (leaving the
     * app opens its PiP window), and its self-check reports to the stand-in after anna's join (10 s later).
     */
    @Test
    fun theFeedsLivePageIsThePipSourceAndReportsItsSelfCheck() {
        Screens.noPipSources()
        annaOpensMiasLive(preis = 0)
        waitForAnnaInTheRoom()
        waitOnScreen("the page's PiP source") {
            de.quaririx.app.pip.PipManager.quelle.value == de.quaririx.app.pip.PipQuelle(de.quaririx.app.pip.PipArt.LIVE, "mia")
        }
        waitOnScreen("the viewer's self-check") { backend.app.selfChecks.any { it["rolle"] == "zuschauer" && it["r"] == "mia" } }
        assertEquals("701", backend.app.selfChecks.first()["v"])
    }

    /** The watch screen's self-check reports to the stand-in after anna's join. */
    @Test
    fun theWatchScreensSelfCheckReportsAfterTheJoin() {
        annaWatchesMia()
        waitOnScreen("the viewer's self-check") { backend.app.selfChecks.any { it["rolle"] == "zuschauer" && it["r"] == "mia" } }
    }

    /**
     * A civilization's announcement in the feed's status rail opens its text; "OK" closes it.
     * anna and mia are Neon-Rebellen, and mia posted the announcement.
     */
    @Test
    fun aCivilizationsStatusInTheRailOpensItsText() {
        miaLiveBenAndAnnaSignedIn()
        for (who in listOf("mia", "anna")) post(who, "api/me/civilization", """{"civilization_id":"neon_rebels"}""")
        post("mia", "api/fraktionen/neon_rebels/announcements", """{"title":"Rebellentreffen","content":"Heute um acht am Neon-Tor"}""")
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quaririx://watch?room=mia"))).setup().get()
        waitForText("Rebellentreffen")
        Screens.click(main, "Rebellentreffen")
        waitForText("Heute um acht am Neon-Tor")
        Screens.click(main, "OK")
        waitOnScreen("the text closed") { Screens.texts(main).none { "Heute um acht" in it } }
    }

    /**
     * Two minutes untouched on the feed's live page open its full view, the watch
     * screen (the feed page's "Live ansehen" is gone, the watch screen's header shows @mia).
     */
    @Test
    fun twoIdleMinutesOnTheFeedPageOpenItsFullView() {
        annaOpensMiasLive(preis = 0)
        waitForAnnaInTheRoom()
        waitForText("Live ansehen")
        // The page's idle clock ticks each second in real time (a delay on Compose's UI dispatcher).
        val ende = System.currentTimeMillis() + 240_000
        var blick = 0L
        while (System.currentTimeMillis() < ende) {
            Screens.idleFor(20)
            Thread.sleep(20)
            if (System.currentTimeMillis() < blick) continue
            // Drawn, so that the navigation's transition ends.
            frames()
            if ("Live ansehen" !in Screens.texts(main)) break
            blick = System.currentTimeMillis() + 2_000
        }
        waitOnScreen("the watch screen") { Screens.texts(main).let { "@mia" in it && "Live ansehen" !in it } }
    }

    /** On a first visit the feed shows the quick start; "Nicht jetzt" closes it for good. */
    @Test
    fun theFirstVisitsQuickStartClosesForGood() {
        val prefs = de.quaririx.app.data.local.UserPreferences(org.robolectric.RuntimeEnvironment.getApplication())
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { prefs.setQuickStartSeen(false) }
        annaOpensMiasLive(preis = 0)
        waitForText("Was möchtest du tun?")
        Screens.click(main, "Nicht jetzt")
        waitOnScreen("the quick start closed") { "Was möchtest du tun?" !in Screens.texts(main) }
        assertEquals(true, kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { prefs.quickStartSeen.first() })
    }

    /**
     * mia's post is a page of anna's feed; its comment sheet shows ben's comment, and
     * the comment's mention of lena opens lena's profile.
     * The page draws the post's photo, loaded from the stand-in.
     * mia and lena have set their pictures; the feed rail's bubble for mia's post and
     * lena's profile page draw them, loaded from the stand-in.
     * The comment field's "@" suggestions draw emil's picture, loaded from the stand-in.
     */
    @Test
    fun aMentionInAPostCommentOpensThatProfile() {
        val auth = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        register(auth, "mia", "lena", "ben", "emil", "anna")
        val (miasBild, lenasBild, emilsBild) = listOf("mia", "lena", "emil").map { backend.baseUrl.trimEnd('/') + uploadAvatar(it) }
        val beitrag = de.quaririx.stub.backend.MediaPost(backend.nextId.getAndIncrement(), backend.accounts.getValue("mia"),
            "Mein Atelier", "Frisch gestrichen", "public",
            listOf(backend.media.keep(backend.accounts.getValue("mia"), Galerie.foto(32, 32, android.graphics.Color.BLUE), "image/jpeg")), null)
        backend.media.posts += beitrag
        post("ben", "api/posts/${beitrag.id}/comments", """{"content":"Schau mal @lena"}""")
        // The post's card, with its comments button (the status rail above may show its title first), and its photo.
        Screens.imageRequests(loaded = true) { bilder ->
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitForText("Kommentare")
            waitOnScreen("the post's photo") { bilder.any { it.toString() == backend.baseUrl.trimEnd('/') + beitrag.files.single().url } }
            waitOnScreen("mia's picture in the rail's bubble") { bilder.any { it.toString() == miasBild } }
        }
        Screens.click(main, "Kommentare")
        waitInSheet("Schau mal @lena")
        // "@e" in the comment field suggests emil, with the picture he uploaded; the field is cleared again.
        fun feld(text: String) = Screens.nodes().last { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text))
        Screens.imageRequests(loaded = true) { bilder ->
            feld("@e")
            waitInSheet("emil")
            waitOnScreen("emil's picture in the suggestions") { bilder.any { it.toString() == emilsBild } }
        }
        feld("")
        waitInSheet("Schau mal @lena")
        // The mention is a link inside the comment's text: the text's clickable child.
        fun erwaehnung(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { erwaehnung(it) }
            ?: n.takeIf { n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "@lena" in it.text } }
                ?.children?.firstOrNull { SemanticsActions.OnClick in it.config }
        Screens.imageRequests(loaded = true) { bilder ->
            Screens.roots(main).firstNotNullOf { erwaehnung(it) }.config[SemanticsActions.OnClick].action!!.invoke()
            waitOnScreen("lena's profile") { Screens.texts(main).let { t -> t.any { "lena" in it } && "Mein Atelier" !in t } }
            waitOnScreen("lena's picture on her profile") { bilder.any { it.toString() == lenasBild } }
        }
    }

    /** mia's phone thanks ben for his gift; the stand-in relays it, and anna's watch screen shows the thanks. */
    @Test
    fun theHostsThanksShowOnTheWatchScreen() {
        val mia = annaWatchesMia(miasPhone = true)!!
        mia.socket.emit("gift-thanks", JSONObject().put("gifter", "ben"))
        waitForText("ben · Danke für dein Geschenk!")
    }

    /** mia thanks lena 3 s after ben; lena's thanks still show when ben's 4 s are over. */
    @Test
    fun theHostsSecondThanksShowItsFourSeconds() {
        val mia = annaWatchesMia(miasPhone = true)!!
        mia.socket.emit("gift-thanks", JSONObject().put("gifter", "ben"))
        waitForText("ben · Danke für dein Geschenk!")
        val start = System.currentTimeMillis()
        waitOnScreen("3 s") { System.currentTimeMillis() - start > 3_000 }
        mia.socket.emit("gift-thanks", JSONObject().put("gifter", "lena"))
        waitForText("lena · Danke für dein Geschenk!")
        waitOnScreen("5 s") { System.currentTimeMillis() - start > 5_000 }
        check(Screens.texts(main).any { "lena · Danke für dein Geschenk!" in it }) { "lena's thanks ended early" }
    }

    /** A chest the stand-in awards anna while she watches shows as a toast on her watch screen. */
    @Test
    fun anAwardedChestShowsItsToast() {
        annaWatchesMia()
        backend.wallet.awardChest("anna", rank = 2)
        waitForText("Truhe für Platz 2 erhalten!")
    }

    /**
     * The feed page's gift sheet opens without "Zuletzt"; after a heart sent from it, the sheet
     * shows the heart in "Zuletzt" above the grid, and a tap there sends it again.
     */
    @Test
    fun theGiftSheetsRecentRowHoldsTheLastGift() {
        annaOpensMiasLive(preis = 0)
        waitForAnnaInTheRoom()
        val anna = backend.accounts.getValue("anna")
        anna.balances["CREDITS"] = 10
        clickNamed("Geschenk senden")
        waitInSheet("Rakete")
        check("Zuletzt" !in Screens.texts(main)) { "a recent row before any gift" }
        Screens.click(main, "Herz")
        waitOnScreen("the heart paid") { anna.balances["CREDITS"] == 5L }
        clickNamed("Geschenk senden")
        waitInSheet("Zuletzt")
        Screens.click(main, "Herz")
        waitOnScreen("the heart from the recent row paid") { anna.balances["CREDITS"] == 0L }
    }

    /**
     * ben's three likes before anna comes are her heart bar's start (the stand-in's like-top);
     * her tap on the video sends a like, which mia's room counts and her bar shows, and a pulse rises.
     */
    @Test
    fun aTapOnTheVideoLikesAndTheHeartBarCountsIt() {
        miaLiveBenAndAnnaSignedIn()
        val ben = phoneInMiasRoom("ben")
        repeat(3) { ben.socket.emit("send-like", JSONObject().put("roomId", "mia")) }
        waitUntil("ben's likes") { backend.rooms.likes("mia") == 3L }
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        waitForText("@mia")
        waitOnScreen("the heart bar at 3") { Screens.texts(main).any { it.matches(Regex("3/\\d+")) } }
        val view = generateSequence(listOf<View>(main.window.decorView)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
            .flatten().first { it is ViewRootForTest }
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        waitOnScreen("anna's like counted") { backend.rooms.likes("mia") == 4L }
        waitOnScreen("the heart bar at 4") { Screens.texts(main).any { it.matches(Regex("4/\\d+")) } }
        waitForText("💗")
    }

    /** anna buys a card from mia's shop ("Optionen" → "Shop"); the stand-in books its price from anna to mia. */
    @Test
    fun anItemFromTheHostsShopIsBought() {
        miaLiveBenAndAnnaSignedIn()
        backend.liveExtras.addShopItem("mia", "Signierte Karte", 20)
        val anna = backend.accounts.getValue("anna")
        anna.balances["CREDITS"] = 25
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        clickNamed("Optionen")
        waitForText("Shop")
        Screens.click(main, "Shop")
        waitInSheet("Signierte Karte")
        Screens.click(main, "Kaufen")
        waitOnScreen("the card paid") { anna.balances["CREDITS"] == 5L }
        assertEquals(20L, backend.accounts.getValue("mia").balances["CREDITS"])
    }

    /**
     * anna picks "Rank Up" from the watch screen's sticker button; ben's phone gets it as a
     * stream effect from her, with the sticker's time (3 s) in milliseconds.
     */
    @Test
    fun aViewersStickerReachesASecondPhone() {
        annaWatchesMia()
        val ben = phoneInMiasRoom("ben")
        clickNamed("Sticker")
        waitForText("Rank Up")
        Screens.click(main, "Rank Up")
        waitOnScreen("the sticker on ben's phone") {
            ben.events("stream-effect").any { it.optString("platformStickerSlug") == "obs_rank_up" && it.optString("fromUsername") == "anna" && it.optInt("durationMs") == 3000 }
        }
    }

    /**
     * mia has switched her gift game on. anna's watch screen draws its layer, and her gift panel
     * offers the game's gifts with what they do; the heart she picks there (+5) moves the game, which her layer's chip shows.
     */
    @Test
    fun aHeartPickedFromTheGameRowMovesMiasGiftGame() {
        miaLiveBenAndAnnaSignedIn()
        assertEquals(true, post("mia", "api/live/mia/spiel", """{"aktiv":true}""").getBoolean("aktiv"))
        backend.accounts.getValue("anna").balances["CREDITS"] = 10
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        clickNamed("Spiel ausblenden")
        waitForText("Stufe 0 von 100")
        railButton(3)
        waitForText("+5 Stufen · 5")
        clickNamed("Herz wählen")
        waitForText("Herz für 5 Credits senden")
        Screens.click(main, "💖 Herz für 5 Credits senden")
        waitForText("Stufe 5 von 100")
    }

    /**
     * Beside Play, the credits sheet offers the web checkout; it loads the web wallet the
     * room's audience answer names, and a payment provider's page opens outside the app. Nothing is paid.
     */
    @Test
    fun theWebCheckoutBesidePlayLoadsTheWebWallet() {
        annaWatchesMia()
        railButton(3)
        waitForText("🪙 0")
        Screens.click(main, "🪙 0")
        waitInSheet("Im Browser bezahlen")
        Screens.click(main, "🌐 Im Browser bezahlen")
        fun webViews(v: View): List<android.webkit.WebView> = (if (v is android.webkit.WebView) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList())
        @Suppress("UNCHECKED_CAST")
        fun windows() = Class.forName("android.view.WindowManagerGlobal").let { g ->
            g.getDeclaredField("mViews").apply { isAccessible = true }.get(g.getMethod("getInstance").invoke(null)) as List<View> }.toList()
        fun wallet() = windows().flatMap { webViews(it) }.firstOrNull { shadowOf(it).lastLoadedUrl == backend.baseUrl + "wallet" }
        waitOnScreen("the web wallet") { wallet() != null }
        val web = wallet()!!
        val paypal = Uri.parse("https://www.paypal.com/checkoutnow")
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = paypal
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertEquals(true, shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        assertEquals(paypal, shadowOf(main.application).nextStartedActivity.data)
        assertEquals(0L, backend.accounts.getValue("anna").balances["CREDITS"])
    }

    /** A heart anna sends from the watch screen's gift panel stands in its "Zuletzt" row the next time. */
    @Test
    fun theWatchScreensGiftPanelRemembersTheLastGift() {
        miaLiveBenAndAnnaSignedIn()
        backend.accounts.getValue("anna").balances["CREDITS"] = 10
        annaOpensTheLiveFromTheLiveTab()
        waitForAnnaInTheRoom()
        waitForText("@mia")
        railButton(3)
        waitForText("🪙 10")
        check("Zuletzt" !in Screens.texts(main)) { "a recent row before any gift" }
        Screens.click(main, "Herz")
        waitForText("Herz für 5 Credits senden")
        Screens.click(main, "💖 Herz für 5 Credits senden")
        waitOnScreen("the heart paid") { backend.accounts.getValue("anna").balances["CREDITS"] == 5L }
        railButton(3)
        waitForText("Zuletzt")
        clickNamed("Herz wählen")
        waitForText("Herz für 5 Credits senden")
    }
}
