package de.quaririx.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.Screens.frames
import de.quaririx.app.Screens.nodes
import de.quaririx.app.Screens.step
import de.quaririx.app.Screens.texts
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.chats.ChatsViewModel
import de.quaririx.app.ui.screens.chats.DMChatViewModel
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystem

/**
 * Chats and direct messages on MainActivity's screens, against the stand-in: the Chats tab lists a new follower;
 * in a DM opened from a chat link, the civilization invite that mia sent from her own phone (REST),
 * which lena accepts on its card, hers back from the chat's menu, which mia accepts, and the chat's search and media gallery;
 * a second DM link opens that partner's thread; the partner's phone hears one typing. The DM screen's own input
 * bar: a voice message held on its microphone, an answer quoting a message, a refused text kept in the box,
 * a game invite from its games sheet; the header's online line, also for a partner online before a DM opened by link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ChatScreensJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** Closes the test's MainActivities: a live one would still take the next test's link from the shared PushNavBus. */
    @After fun close() = opened.forEach { it.pause().stop().destroy() }

    @Test
    fun aNewFollowerShowsInTheChatsTab() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        mia("POST", "api/social/action", """{"action":"follow","targetUsername":"lena_k"}""")
        open(Intent())
        click("Chats")
        waitFor("mia")
    }

    @Test
    fun aDmsSearchGalleryAndCivilizationInvite() {
        // mia writes to lena from her chat with her, and sends a picture.
        val first = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("username", "lena_k")).create().get()
        val auth = ViewModelProvider(first)[AuthViewModel::class.java]
        register(auth, "lena_k", "mia")
        val dm = ViewModelProvider(first)[DMChatViewModel::class.java]
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        for (text in listOf("Treffen wir uns am Bahnhof?", "Oder lieber im Park?")) {
            dm.updateMessageText(text)
            dm.sendMessage()
            waitUntil("sent: $text") { dm.uiState.value.messages.any { it.content == text } }
        }
        dm.sendImage(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), "image/png")
        waitUntil("image sent") { dm.uiState.value.messages.size == 3 }
        auth.login("lena_k", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "lena_k" }
        // mia invites lena into her civilization from her own phone.
        backend.civ.join(backend.accounts.getValue("mia"), "neon_rebels")
        mia("POST", "api/civ-invites", """{"username":"lena_k"}""")

        // lena follows a chat link: the invite hangs on mia's message, and she accepts it.
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        click("Annehmen")
        waitFor("Angenommen")
        assertEquals("neon_rebels", backend.accounts.getValue("lena_k").profile["civilization"])
        // From her chat's menu she invites mia back; mia sees it on her phone and accepts it.
        menu("Einladung in die Zivilisation")
        waitUntil("lena's invite") { backend.chats.civInvites.size == 2 }
        val invite = backend.chats.civInvites.last()
        assertEquals("lena_k", invite.from.username)
        mia("POST", "api/civ-invites/${invite.id}/accept")
        assertEquals("accepted", invite.status)

        // In the chat's settings she searches and opens the media.
        menu("Einstellungen")
        click("Suchen")
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("bahnhof"))
        // The hit under the search field, besides the message in the chat behind it.
        waitUntil("the hit") { frames(); texts().count { it == "Treffen wir uns am Bahnhof?" } == 2 }
        main.onBackPressedDispatcher.onBackPressed()
        click("Medien")
        val day = backend.chats.directMessages.last().createdAt.take(10)
        waitFor(LocalDate.parse(day).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)))
    }

    @Test
    fun aSecondDmLinkOpensThatPartnersThread() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "tom", "mia", "lena_k")
        mia("POST", "api/dm/${backend.accounts.getValue("lena_k").id}", """{"content":"Hier ist Mia"}""")
        // lena has tom's DM open when mia's link comes.
        val app = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=tom")))
        waitFor("tom")
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Hier ist Mia")
    }

    @Test
    fun whileLenaTypesMiasPhoneGetsTyping() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        val mia = SocketClient(backend, "mia")
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitUntil("the message box") { frames(); nodes().any { SemanticsActions.SetText in it.config } }
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Hal"))
        // mia's phone hears lena typing before anything is sent.
        waitUntil("dm:typing on mia's phone") { frames(); mia.events("dm:typing").any { it.optString("fromUsername") == "lena_k" } }
        assertEquals(0, backend.chats.directMessages.size)
        mia.socket.disconnect()
    }

    /**
     * mia types 13 keys and sends; on lena's screen "schreibt …" shows and goes 3 s after the
     * last key, not 3 s per key. The line's dots run an endless animation, and while it runs one idle step of the
     * looper (as `frames()` takes) runs frame after frame, the clock with them, until the line is gone (so earlier
     * tests never saw it): the looper is stepped a task at a time here, once the signals and the message wait in it.
     */
    @Test
    fun miasTypingLineGoesSoonAfterHerMessage() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        mia("POST", "api/dm/${backend.accounts.getValue("lena_k").id}", """{"content":"Wo bist du?"}""")
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Wo bist du?")
        val mia = SocketClient(backend, "mia")
        waitUntil("mia's socket") { mia.socket.connected() }
        repeat(13) { mia.socket.emit("dm:typing", JSONObject().put("toUsername", "lena_k").put("isTyping", true)) }
        mia.socket.emit("dm:send", JSONObject().put("toUsername", "lena_k").put("content", "Bin gleich da"))
        while (backend.chats.directMessages.size < 2) Thread.sleep(20)
        Thread.sleep(500)
        val signals = SystemClock.uptimeMillis()
        step(tasks = 1) { "schreibt …" in texts() }
        step(tasks = 1) { "schreibt …" !in texts() }
        val shown = SystemClock.uptimeMillis() - signals
        assertTrue("shown $shown ms", shown in 3000..3500)
        waitFor("Bin gleich da")
        mia.socket.disconnect()
    }

    /** A REST call from mia's own phone. */
    private fun mia(method: String, path: String, body: String? = null) = restAs("mia", method, path, body)

    /** MainActivity with [intent], the start guide already seen (its slides would lie over the screens). */
    private fun open(intent: Intent): ActivityController<MainActivity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.getSharedPreferences("quaririx_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("start_anleitung_gesehen", de.quaririx.app.ui.screens.onboarding.StartAnleitung.FALLBACK.version).commit()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { main = it.get(); opened += it }
    }

    /**
     * Opens the top bar's menu and taps [item]. The menu is a popup window, which asks for a frame in every
     * frame to follow its anchor, so the looper never falls idle while it is open: stepped a task at a time.
     */
    private fun menu(item: String) {
        click(topBar().last(), draw = false)
        step { item in texts() }
        click(nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == item } }, draw = false)
        step { item !in texts() }
    }

    /** The DM's top bar buttons, left to right: back, name, calls, settings, menu. */
    private fun topBar(): List<SemanticsNode> {
        val y = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "mia" } }.boundsInWindow.center.y
        return nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.top < y && it.boundsInWindow.bottom > y }
            .sortedBy { it.boundsInWindow.left }
    }

    private fun waitFor(text: String) = try {
        waitUntil("\"$text\"") { frames(); text in texts() }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${texts()}", e)
    }

    private fun click(text: String) {
        waitFor(text)
        click(nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } })
    }

    private fun click(node: SemanticsNode, draw: Boolean = true) {
        var target: SemanticsNode? = node
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!()
        if (draw) frames()
    }

    @Test
    fun aSentPictureShowsInItsBubble() {
        // mia sends lena a photo from her chat with her (the stand-in hands its relative path).
        val first = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("username", "lena_k")).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "lena_k", "mia")
        val dm = ViewModelProvider(first)[DMChatViewModel::class.java]
        waitUntil("conversation") { dm.partnerUserId != 0 && !dm.uiState.value.isLoading }
        dm.sendImage(Galerie.foto(64, 48, android.graphics.Color.BLUE), "image/jpeg")
        waitUntil("image sent") { dm.uiState.value.messages.isNotEmpty() }
        val url = dm.uiState.value.messages.last().imageUrl!!
        // In her chat the bubble fetches and decodes it (Coil keeps it under its URL).
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=lena_k")))
        val cache = coil.Coil.imageLoader(main).memoryCache!!
        waitUntil("the picture shown") { frames(); cache[coil.memory.MemoryCache.Key(url)] != null }
    }

    @Test
    fun aVoiceMessageHeldOnTheMicrophoneReachesMia() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        mia("POST", "api/dm/${backend.accounts.getValue("lena_k").id}", """{"content":"Sag es mir lieber"}""")
        val mia = SocketClient(backend, "mia")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Sag es mir lieber")
        // lena holds the microphone; the recorder writes to its file in the cache (the stand-in's recorder
        // writes nothing, so the test puts the sound there), and after a second she lets go.
        val mic = described("Sprachnachricht aufnehmen")!!
        val before = listOf(ShadowSystem.currentTimeMillis(), System.currentTimeMillis())
        touch(mic, MotionEvent.ACTION_DOWN)
        val after = listOf(ShadowSystem.currentTimeMillis(), System.currentTimeMillis())
        // The recorder names its file by the clock at its start.
        val sound = byteArrayOf(0, 0, 0, 0x18, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte())
        for (i in 0..1) for (t in before[i]..after[i]) java.io.File(main.cacheDir, "voice_$t.m4a").writeBytes(sound)
        frames()
        waitFor("Zum Abbrechen wischen")
        Screens.idleFor(1200)
        Thread.sleep(1200)
        touch(mic, MotionEvent.ACTION_UP)
        frames()
        waitUntil("the voice message on mia's phone", { "; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}; clocks ${before} ${after}; on the screen: ${texts()}" }) {
            frames(); mia.events("dm:message").isNotEmpty()
        }
        val attachment = mia.events("dm:message").single().getJSONArray("attachments").getJSONObject(0)
        assertEquals("audio", attachment.getString("media_type"))
        assertTrue(backend.chats.uploads.getValue(attachment.getString("asset_id")).bytes.contentEquals(sound))
        mia.socket.disconnect()
    }

    @Test
    fun anAnswerQuotesMiasMessage() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        mia("POST", "api/dm/${backend.accounts.getValue("lena_k").id}", """{"content":"Kommst du heute?"}""")
        val question = backend.chats.directMessages.single()
        val mia = SocketClient(backend, "mia")
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        // A long press on mia's message, "Antworten": the reply bar names her above the box.
        waitFor("Kommst du heute?")
        var bubble: SemanticsNode? = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Kommst du heute?" } }
        while (SemanticsActions.OnLongClick !in bubble!!.config) bubble = bubble.parent
        bubble.config[SemanticsActions.OnLongClick].action!!()
        click("Antworten")
        waitFor("Antwort an mia")
        type("Ja, um acht")
        click(send())
        waitUntil("the answer on mia's phone") { frames(); mia.events("dm:message").isNotEmpty() }
        val answer = mia.events("dm:message").single()
        assertEquals("Ja, um acht", answer.getString("content"))
        assertEquals(question.id, answer.getInt("reply_to"))
        assertEquals("Kommst du heute?", answer.getJSONObject("reply").getString("content"))
        waitUntil("the reply bar closed") { frames(); "Antwort an mia" !in texts() }
        mia.socket.disconnect()
    }

    @Test
    fun aRefusedTextStaysInTheBox() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        mia("POST", "api/dm/${backend.accounts.getValue("lena_k").id}", """{"content":"Lass mich in Ruhe"}""")
        mia("POST", "api/social/action", """{"action":"block","targetUsername":"lena_k"}""")
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Lass mich in Ruhe")
        type("Bist du da?")
        click(send())
        // mia has blocked lena: the message is refused, and the bar says so.
        waitFor("Du kannst mia keine Nachrichten senden.")
        assertEquals(1, backend.chats.directMessages.size)
        // lena blocks mia herself and lifts it again: the box is back, with her text in it.
        menu("Blockieren")
        click("OK")
        click("Entblocken")
        click("OK")
        waitUntil("the box with the refused text") { frames(); box()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "Bist du da?" }
    }

    @Test
    fun theHeaderShowsMiaOnline() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Offline")
        // The DM has seeded who is online and lena's chat socket is up, so mia's arrival comes after both.
        val inbox = ViewModelProvider(main)[ChatsViewModel::class.java]
        waitUntil("presence seeded, socket up") { frames(); inbox.presenceSeeded.value && inbox.isConnected.value }
        // mia opens the app on her phone: the header's line turns to online.
        val mia = SocketClient(backend, "mia")
        waitFor("Online")
        mia.socket.disconnect()
    }

    /** mia is online before lena opens their DM by link (no inbox before it): the header says so. */
    @Test
    fun aDmOpenedByLinkShowsMiaAlreadyOnline() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        val mia = SocketClient(backend, "mia")
        waitUntil("mia's socket") { mia.socket.connected() }
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Online")
        mia.socket.disconnect()
    }

    @Test
    fun aGameInviteFromTheGamesSheetReachesMia() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mia", "lena_k")
        mia("POST", "api/dm/${backend.accounts.getValue("lena_k").id}", """{"content":"Langweilig hier"}""")
        val mia = SocketClient(backend, "mia")
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://quaririx.de/chats?u=mia")))
        waitFor("Langweilig hier")
        // The bar's tools ("+", the first button beside the box), its games, 4 Gewinnt.
        click(row().first())
        waitUntil("the tools") { frames(); described("Spiele") != null }
        click(described("Spiele")!!)
        click("4 Gewinnt")
        waitUntil("the invite on mia's phone") { frames(); mia.events("dm:message").isNotEmpty() }
        val invite = mia.events("dm:message").single().getString("content")
        assertTrue(invite, Regex("WB_DM_GAME\\|1\\|dm_\\w+\\|connect_four\\|4 Gewinnt").containsMatchIn(invite))
        mia.socket.disconnect()
    }

    /** The input bar's text field. */
    private fun box() = nodes().lastOrNull { SemanticsActions.SetText in it.config }

    private fun type(text: String) {
        waitUntil("the message box") { frames(); box() != null }
        box()!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        frames()
    }

    /** The buttons in the box's row, left to right. */
    private fun row(): List<SemanticsNode> {
        val y = box()!!.boundsInWindow.center.y
        return nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.top < y && it.boundsInWindow.bottom > y }
            .sortedBy { it.boundsInWindow.left }
    }

    /** The send button: the row's last one once there is text. */
    private fun send() = row().last()

    private fun described(description: String) =
        nodes().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description) }

    private var downAt = 0L

    /** A finger on [node]'s middle (down or up), as the screen gets it; no frame is drawn. */
    private fun touch(node: SemanticsNode, action: Int) {
        val at = node.boundsInWindow.center
        val now = SystemClock.uptimeMillis()
        if (action == MotionEvent.ACTION_DOWN) downAt = now
        val event = MotionEvent.obtain(downAt, now, action, at.x, at.y, 0)
        main.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }
}
