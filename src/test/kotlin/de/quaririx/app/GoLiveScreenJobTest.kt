package de.quaririx.app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.host.ShadowLiveKitHostSession
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.host.HostStreamViewModel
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
 * Going live from its screens: "Erstellen" → "Live gehen" opens the setup screen; with a blank title the
 * host goes live under the placeholder the checklist shows; a viewer (another phone) watches and likes;
 * the host ends the live and sees its summary, whose button leaves it. The host turns a
 * viewer's camera request down in the guests sheet and mutes all guests; the admin
 * panel's restream "Starten" starts the target it names. The host's live tools (poll, goal,
 * raid, voice requests, follower invites, visitors) and notices (new viewers, a follow, a moderator's badge).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GoLiveScreenJobTest : LiveJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    @Test
    fun blankTitleGoesLiveAndTheEndShowsItsSummary() {
        val viewer = viewerInZoesLive()
        assertEquals("Titel deines Streams", backend.live.liveRooms.values.single().title)
        // The host's picture is the published LiveKit camera: the screen's renderer is the session's
        // preview (here waiting for a track), released when the host screen goes.
        val host = provider[HostStreamViewModel::class.java].streamSession.liveKitHost
        val vorschau = { org.robolectric.util.ReflectionHelpers.getField<Any?>(host, "vorschauRenderer") }
        assertEquals(true, vorschau() is io.livekit.android.renderer.SurfaceViewRenderer)

        viewer.emit("send-like", JSONObject().put("roomId", "zoe"))
        waitForText("👁 1  ·  ❤️ 1")
        // The viewer leaves before the end: the summary counts them as peak and visitor all the same.
        viewer.emit("leave-room", JSONObject().put("roomId", "zoe"))
        waitForText("👁 0  ·  ❤️ 1")
        click("Beenden", description = true)
        click("Beenden")
        waitForText("Stream beendet")
        val shown = texts()
        assertEquals(listOf("1", "Zuschauer"), shown.windowed(2).first { it[1] == "Zuschauer" })
        assertEquals(listOf("1", "Besucher"), shown.windowed(2).first { it[1] == "Besucher" })
        assertEquals(listOf("1", "Likes"), shown.windowed(2).first { it[1] == "Likes" })
        click("Schließen")
        waitUntil("summary left") { frames(); "Stream beendet" !in texts() }
        assertEquals(null, vorschau())
    }

    /**
     * From the setup screen: a Platin host switches the DJ mode on, unlocks the ticket
     * show as a DJ, sets its price and goes live; a viewer's room count says it is a DJ set (the club
     * hall) and the viewer's join is answered with the entry at that price.
     */
    @Test
    fun aDjSetWithATicketGoesLiveAsAClubAtItsPrice() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "zoe")
        backend.setPremium("zoe", "platin")
        shadowOf(first.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        click("Erstellen")
        click("Live gehen")
        djModusAn()
        click("Ticket verlangen")
        val price = { nodes().lastOrNull { n -> SemanticsActions.SetText in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Preis" } } }
        waitUntil("the ticket's price field") { frames(); price() != null }
        price()!!.config[SemanticsActions.SetText].action!!(AnnotatedString("700"))
        click("Jetzt live gehen")
        waitForText("Stream starten")
        click("Jetzt live gehen")
        // Going live as DJ asks about the recording first; without Premium Plus
        // she goes on without it.
        waitForText("Premium Plus erforderlich")
        click("Ohne Aufnahme weiter")
        waitUntil("live") { frames(); backend.live.liveRooms.values.any { it.ready } }
        assertEquals(false, backend.named("zoe")!!.settings["traxAufnahme"])

        val viewer = Phone("ben")
        val menge = java.net.URL(backend.baseUrl + "api/stream/zoe/menge").openConnection() as java.net.HttpURLConnection
        menge.setRequestProperty("Authorization", "Bearer ${viewer.token}")
        assertEquals(true, JSONObject(menge.inputStream.bufferedReader().readText()).getBoolean("dj"))
        val join = viewer.joinRoom("zoe")
        assertEquals("eintritt_noetig", join.getString("code"))
        assertEquals(700, join.getInt("preis"))
        assertEquals("ticket", join.getString("show_art"))
    }

    /**
     * zoe types her title and goes live as DJ; without Premium Plus she takes "Premium Plus
     * holen" and comes back to her typed title. With Premium Plus (her account's tier, set here as a purchase would) she is
     * asked "DJ-Set aufnehmen?", records, and goes live under that title.
     */
    @Test
    fun aDjWithPremiumPlusIsAskedToRecordAndKeepsHerTitle() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "zoe")
        shadowOf(first.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click("Erstellen")
        click("Live gehen")
        val titel = { nodes().firstOrNull { SemanticsActions.SetText in it.config } }
        waitUntil("the title field") { frames(); titel() != null }
        titel()!!.config[SemanticsActions.SetText].action!!(AnnotatedString("Nachtclub Set"))
        djModusAn()
        fun alsDjLive() {
            click("Jetzt live gehen")
            waitForText("Stream starten")
            click("Jetzt live gehen")
        }
        alsDjLive()
        waitForText("Premium Plus erforderlich")
        click("Premium Plus holen")
        waitUntil("the Premium screen") { frames(); "Jetzt live gehen" !in texts() }
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil("the setup with the typed title") { frames(); titel()?.config?.getOrNull(SemanticsProperties.EditableText)?.text == "Nachtclub Set" }

        backend.setPremium("zoe", "plus")
        alsDjLive()
        waitForText("DJ-Set aufnehmen?")
        click("Erneut aufnehmen")
        waitUntil("live") { frames(); backend.live.liveRooms.values.any { it.ready } }
        assertEquals(true, backend.named("zoe")!!.settings["traxAufnahme"])
        assertEquals("Nachtclub Set", backend.live.liveRooms.values.single().title)
    }

    /** Switches the setup's DJ-Modus on. It is the setup's last chip, beyond a phone's width: the rows are scrolled to their ends first. */
    private fun djModusAn() {
        val rows = { nodes().filter { SemanticsProperties.HorizontalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config } }
        waitUntil("DJ-Modus in reach") {
            frames()
            rows().forEach { it.config[SemanticsActions.ScrollBy].action!!(10_000f, 0f) }
            frames()
            nodes().any { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "DJ-Modus" in it.text } }
        }
        click("DJ-Modus")
    }

    @Test
    fun hostTurnsDownACameraRequestAndMutesAllGuests() {
        val viewer = viewerInZoesLive()
        viewer.emit("request-cam", JSONObject().put("roomId", "zoe"))
        roundButton(6)
        click("Gäste")
        waitForText("möchte als Gast mit Kamera dabei sein")
        click("Ablehnen")
        assertEquals("zoe", viewer.await("cam-denied").getString("roomId"))
        click("Alle stummgeschaltet")
        // The status line says it too once the server confirmed.
        waitUntil("mute confirmed") { frames(); texts().count { it == "Alle stummgeschaltet" } == 2 }
    }

    @Test
    fun adminPanelStartsTheRestream() {
        liveOnScreen("zoe")
        roundButton(3)
        click("Restream")
        waitForText("Stream-Schlüssel")
        // Twitch's key field (the first card), then its "Starten".
        val all = nodes()
        val key = all.drop(all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Stream-Schlüssel" } })
            .first { SemanticsActions.SetText in it.config }
        key.config[SemanticsActions.SetText].action!!(AnnotatedString("live_123"))
        frames()
        nodes().first { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Starten" } }
            .config[SemanticsActions.OnClick].action!!()
        waitUntil("restream running") { frames(); backend.host.state("zoe").restreaming.isNotEmpty() }
        assertEquals("rtmp://live.twitch.tv/app", backend.host.state("zoe").restreaming.values.single()["rtmpUrl"])
    }

    /**
     * ben's Lucky Box in zoe's live; the stand-in draws its win, credits it to ben and tells
     * the room, and zoe's screen shows it ("X hat Y gewonnen (×M)").
     */
    @Test
    fun aLuckyGiftsWinShowsOnTheHostScreen() {
        val ben = viewerInZoesLive()
        backend.accounts.getValue("ben").balances["CREDITS"] = 10
        assertEquals(200, ben.post("api/gift/send", """{"slug":"lucky_box","roomId":"zoe","toUsername":"zoe"}"""))
        val result = ben.await("lucky-result")
        waitForText("ben hat ${result.getLong("winAmount")} gewonnen (×${result.getInt("multiplier")})")
        assertEquals(result.getLong("winAmount"), backend.accounts.getValue("ben").balances["CREDITS"])
    }

    /**
     * ben likes zoe's live twice from his phone. The overview behind the header's likes
     * shows who liked how often; zoe's heart bar, tapped, lists him first among the top likers (the stand-in's like-top).
     * A like from nobody named gets the overview's "Nicht zugewiesen" row, and ben's likes count once each.
     */
    @Test
    fun theHostsLikeOverviewAndHeartBarNameWhoLiked() {
        val ben = viewerInZoesLive()
        repeat(2) { ben.emit("send-like", JSONObject().put("roomId", "zoe")) }
        waitUntil("ben's likes") { backend.rooms.likes("zoe") == 2L }
        backend.rooms.like("zoe", null)
        click("❤️ 3")
        waitUntil("ben's row in the overview") { frames(); texts().windowed(2).any { it == listOf("@ben", "❤️ 2") } }
        waitUntil("the unnamed like's row") { frames(); texts().windowed(2).any { it == listOf("Nicht zugewiesen", "❤️ 1") } }
        val glass = { nodes().lastOrNull { n -> SemanticsActions.OnClick in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } == listOf("❤") } }
        waitUntil("the heart bar") { frames(); glass() != null }
        glass()!!.config[SemanticsActions.OnClick].action!!()
        waitUntil("ben first among the top likers") { frames(); texts().let { t -> t.indexOf("1.") >= 0 && t.getOrNull(t.indexOf("1.") + 1) == "ben" } }
    }

    /**
     * ben's crown in zoe's live goes through her screen's gift animation gate to the sticker
     * overlay (a WebView over the camera preview); his rose meanwhile shows as the combo capsule (DuellComboKapsel), and the
     * end's summary counts the gifts.
     */
    @Test
    fun aGiftPlaysOnTheHostScreenAndTheSummaryCountsIt() {
        val ben = viewerInZoesLive()
        backend.accounts.getValue("ben").balances["CREDITS"] = 101
        assertEquals(200, ben.post("api/gift/send", """{"slug":"krone","roomId":"zoe","toUsername":"zoe"}"""))
        fun webViews(v: View): Int = (if (v is android.webkit.WebView) 1 else 0) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { webViews(g.getChildAt(it)) } } ?: 0)
        waitUntil("the gift's overlay") { frames(); roots().sumOf { webViews(it) } > 0 }
        // A rose while the crown plays waits in the gate; its combo shows in the capsule.
        assertEquals(200, ben.post("api/gift/send", """{"slug":"rose","roomId":"zoe","toUsername":"zoe"}"""))
        waitForText("1×")
        click("Beenden", description = true)
        click("Beenden")
        waitForText("Stream beendet")
        assertEquals(listOf("2", "Geschenke"), texts().windowed(2).first { it[1] == "Geschenke" })
    }

    /**
     * zoe switches her gift game on from her menu ("Geschenkspiel"); the stand-in tells the room,
     * ben's rose counts one level in it, and zoe's game layer (collapsed to its chip) shows it.
     */
    @Test
    fun theHostStartsTheGiftGameAndAViewersGiftCountsInIt() {
        val ben = viewerInZoesLive()
        roundButton(6)
        click("Geschenkspiel")
        assertEquals(true, ben.await("geschenk-spiel").getBoolean("aktiv"))
        click("Spiel ausblenden", description = true)
        waitForText("Stufe 0 von 100")
        backend.accounts.getValue("ben").balances["CREDITS"] = 1
        assertEquals(200, ben.post("api/gift/send", """{"slug":"rose","roomId":"zoe","toUsername":"zoe"}"""))
        waitForText("Stufe 1 von 100")
    }

    /**
     * The host's chat voice. ben's line before the switch only stands in the chat; once zoe
     * switches "Chat vorlesen" on in her menu, his next line is spoken, and with "Laufschrift an" it flies over the video.
     * Switched off ("Laufschrift aus"), the next line only stands in the chat.
     */
    @Test
    fun theHostsChatVoiceReadsAndFliesAViewersLineOnceSwitchedOn() {
        val ben = viewerInZoesLive()
        // The phone's speech engine answers (Robolectric's leaves the app's TextToSpeech waiting for it).
        val tts = shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(android.speech.tts.TextToSpeech.SUCCESS)
        val chat = { text: String -> ben.emit("chat-message", JSONObject().put("roomId", "zoe").put("message", text)) }
        chat("Vorher")
        waitForText("Vorher")
        menuToItsEnd()
        click("Chat vorlesen")
        click("Laufschrift an")
        chat("Hallo zoe")
        waitForText("ben: Hallo zoe")
        assertEquals(listOf("ben: Hallo zoe"), tts.spokenTextList)
        click("Laufschrift aus")
        chat("Noch da")
        waitForText("Noch da")
        assertEquals(false, texts().any { "ben: Noch da" in it })
    }

    /** From the host's tools a poll and a goal reach a viewer phone (her vote comes back); a raid reaches max. */
    @Test
    fun hostsToolsStartAPollAGoalAndARaid() {
        val viewer = viewerInZoesLive()
        val max = maxLiveInHisRoom()

        roundButton(6)
        click("Umfrage")
        type("Frage", "Nächstes Lied?")
        type("Option A *", "Rock")
        type("Option B *", "Jazz")
        click("Starten")
        assertEquals("Nächstes Lied?", viewer.await("poll-started").getJSONObject("poll").getString("question"))
        viewer.emit("vote-poll", JSONObject().put("optionIndex", 1))
        waitForText("Jazz · 1")

        roundButton(6)
        click("Ziel setzen")
        type("Object goal label", "Neue Gitarre")
        type("Object goal amount", "500")
        click("OK")
        assertEquals(500, viewer.await("goal-update") { it.has("goal") }.getJSONObject("goal").getInt("targetAmount"))

        roundButton(6)
        click("Raid starten")
        click("max")
        click("Raid starten")
        assertEquals("zoe", max.await("raid-incoming").getString("from"))
    }

    /** A viewer's "Nur Ton" shows in the host's voice requests; "Erlauben" grants it. */
    @Test
    fun aViewersVoiceRequestIsAllowedFromTheHostsSheet() {
        val viewer = viewerInZoesLive()
        viewer.emit("request-voice", JSONObject().put("roomId", "zoe"))
        roundButton(6)
        click("Sprachanfragen (1)")
        waitForText("🎙️ ben")
        click("Erlauben")
        assertEquals("zoe", viewer.await("voice-granted").getString("roomId"))
        assertEquals(listOf("ben"), backend.host.state("zoe").voiceGuests.values.toList())
    }

    /**
     * "Alle einladen" invites the followers who don't watch yet (lea), not ben in the room,
     * nor mia, invited before from her row.
     */
    @Test
    fun inviteAllFollowersInvitesThoseNotWatching() {
        val ben = viewerInZoesLive()
        val lea = Phone("lea")
        assertEquals(200, ben.post("api/follow/zoe", "{}"))
        assertEquals(200, lea.post("api/follow/zoe", "{}"))
        assertEquals(200, Phone("mia").post("api/follow/zoe", "{}"))
        roundButton(6)
        click("Follower einladen")
        click("@mia")
        click("1 einladen")
        waitUntil("mia's invite sent") { frames(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "1 Person eingeladen" }
        roundButton(6)
        click("Follower einladen")
        waitForText("@lea")
        click("Alle einladen")
        waitForText("Es werden 1 eingeladen.")
        click("Alle einladen")
        waitUntil("lea invited") { frames(); backend.named("lea")!!.notifications.any { it["type"] == "stream_invite" } }
        assertEquals(false, backend.named("ben")!!.notifications.any { it["type"] == "stream_invite" })
        assertEquals(1, backend.named("mia")!!.notifications.count { it["type"] == "stream_invite" })
    }

    /**
     * ben's join shows as new and in the visitors' list; his follow shows its notice;
     * as the host's moderator his chat line carries the Mod badge.
     */
    @Test
    fun aViewersJoinFollowAndModChatShowOnTheHostScreen() {
        val ben = viewerInZoesLive()
        waitForText("Neu im Stream")
        roundButton(6)
        click("Besucher")
        waitForText("@ben")

        assertEquals(200, ben.post("api/follow/zoe", "{}"))
        ben.emit("viewer-followed-host", JSONObject().put("follower", "ben").put("host", "zoe").put("roomId", "zoe"))
        waitUntil("the follow's notice") { frames(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "ben folgt dir jetzt" }

        backend.host.state("zoe").moderators += "ben"
        ben.emit("chat-message", JSONObject().put("roomId", "zoe").put("message", "Hallo alle"))
        waitForText("Hallo alle")
        assertEquals(listOf("ben", "Mod", "Hallo alle"), texts().windowed(3).first { it[2] == "Hallo alle" })
    }

    /**
     * A tap on ben's chat line opens his card, whose "Stummschalten" for "5 Min."
     * mutes him: his phone is told so with the mute's length, and his next line is refused and never reaches the chat.
     */
    @Test
    fun theHostMutesAViewerFromTheChatsCard() {
        val ben = viewerInZoesLive()
        ben.emit("chat-message", JSONObject().put("roomId", "zoe").put("message", "Hallo zoe"))
        click("Hallo zoe")
        click("Stummschalten")
        click("5 Min.")
        assertEquals(300, ben.await("chat-muted").getInt("duration"))
        waitUntil("the host's notice") { frames(); org.robolectric.shadows.ShadowToast.showedToast("Stummgeschaltet") }
        ben.emit("chat-message", JSONObject().put("roomId", "zoe").put("message", "Noch da?"))
        assertEquals("muted", ben.await("chat-error").getString("code"))
        assertEquals(listOf("Hallo zoe"), backend.rooms.rooms["zoe"]!!.chat.map { it["message"] })
    }

    /**
     * ben, zoe's moderator, ends her live as his watch screen's "⛔ Beenden" sends it
     * (`live-mod:aktion` end): her screen ends as with her own "Beenden", with its summary, and the live service stops.
     */
    @Test
    fun aModeratorsEndTakesTheHostScreenToItsSummary() {
        val ben = viewerInZoesLive()
        backend.host.state("zoe").moderators += "ben"
        val app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        while (app.nextStoppedService != null) Unit
        ben.emit("live-mod:aktion", JSONObject().put("aktion", "end"))
        waitForText("Stream beendet")
        assertEquals(de.quaririx.app.streaming.LiveStreamService::class.java.name, app.nextStoppedService?.component?.className)
    }

    /** The host's "Statistik" shows the live's peak and visitors. */
    @Test
    fun theStatsSheetShowsPeakAndVisitors() {
        viewerInZoesLive()
        roundButton(6)
        click("Statistik")
        waitForText("1 Besucher insgesamt")
        assertEquals(listOf("1", "Spitze"), texts().windowed(2).first { it[1] == "Spitze" })
    }

    /**
     * "Reality an" is offered and its own check refuses without a second camera; "Teilen"
     * shares the running live (its room) through the app's share sheet.
     */
    @Test
    fun realityRefusesWithoutASecondCameraAndTeilenSharesTheLive() {
        liveOnScreen("zoe")
        roundButton(6)
        click("Reality an")
        waitUntil("Reality's answer") { frames(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Reality braucht zwei Kameras" }
        roundButton(6)
        click("Teilen")
        click("Schon im Chat geteilt")
        waitUntil("the share sheet's target") { frames(); de.quaririx.app.ui.share.TeilenBus.ziel.value != null }
        assertEquals(listOf("live", "zoe"), de.quaririx.app.ui.share.TeilenBus.ziel.value!!.let { listOf(it.typ, it.id) })
        // The stats behind the header's line end with the first commit's HostStreamShareItem: its "Teilen" hands
        // "Ich war live auf QuariRix" to the system's chooser, its "Stream beenden" asks first.
        click("👁")
        val stats = { nodes().firstOrNull { n -> SemanticsActions.ScrollBy in n.config && n.children.any { c -> "Dauer" in texts(c) } } }
        waitUntil("the stats") { frames(); stats() != null }
        stats()!!.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        click("Teilen")
        val started = generateSequence { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val shared = started.last { it.action == android.content.Intent.ACTION_CHOOSER }
            .getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals("Ich war live auf QuariRix", shared.getStringExtra(android.content.Intent.EXTRA_TEXT))
        click("Stream beenden")
        waitForText("Dein Stream wird für alle beendet.")
    }

    /** The tools menu's "Puls an" (its Stream section) switches the likes' pulses off for ben's next like. */
    @Test
    fun theMenusPulseSwitchStopsTheLikesPulses() {
        val ben = viewerInZoesLive()
        ben.emit("send-like", JSONObject().put("roomId", "zoe"))
        waitForText("💗 @ben")
        menuToItsEnd()
        click("Puls an")
        waitForText("Puls aus")
        waitUntil("the first pulse gone") { frames(); texts().none { "💗" in it } }
        ben.emit("send-like", JSONObject().put("roomId", "zoe"))
        waitForText("❤️ 2")
        frames()
        assertEquals(false, texts().any { "💗" in it })
    }

    /**
     * The admin panel's security tab bans a subnet and frees it again, and its ban list unbans max.
     * A subnet the stand-in refuses (300.1.2.0/24) is not listed as banned.
     */
    @Test
    fun theSecurityTabBansASubnetFreesItAndUnbansAUser() {
        liveOnScreen("zoe")
        backend.host.state("zoe").bannedNames += "max"
        roundButton(3)
        click("Security")
        // To the tab's end, where the subnet ban is.
        val list = { nodes().lastOrNull { SemanticsActions.ScrollBy in it.config } }
        waitUntil("the security tab") { frames(); list() != null }
        list()!!.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        waitForText("Subnetz sperren")
        for (subnet in listOf("300.1.2.0/24", "203.0.113.0/24")) {
            val all = nodes()
            all.drop(all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Subnetz sperren" } })
                .first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(subnet))
            frames()
            click("Sperren")
        }
        waitUntil("subnet banned") { frames(); backend.host.state("zoe").bannedSubnets == setOf("203.0.113.0/24") }
        click("✕")
        waitUntil("subnet free") { frames(); backend.host.state("zoe").bannedSubnets.isEmpty() }
        assertEquals(false, texts().any { "300.1.2.0/24" in it })
        list()!!.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        waitForText("@max")
        click("✕")
        waitUntil("max unbanned") { frames(); backend.host.state("zoe").bannedNames.isEmpty() }
    }

    /**
     * Under a found user ("Gleiche IP") the security tab offers his address's /24 subnet; its "Sperren"
     * sends ben out and keeps another phone of that subnet (lea's) out, while zoe, here in the same subnet, keeps her room.
     */
    @Test
    fun theSecurityTabBansAFoundUsersSubnetAndKeepsItsPhonesOut() {
        val ben = viewerInZoesLive()
        roundButton(3)
        click("Security")
        waitForText("@ben")
        val all = nodes()
        all.drop(all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Nutzer suchen" } })
            .first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("ben"))
        frames()
        click("Gesperrte suchen")
        nodes().last { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        waitForText("127.0.0.0/24")
        val shown = nodes()
        shown.drop(shown.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "127.0.0.0/24" } })
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        waitUntil("subnet banned") { frames(); backend.host.state("zoe").bannedSubnets == setOf("127.0.0.0/24") }
        assertEquals("banned", ben.await("kicked").getString("reason"))
        assertEquals("live_kicked", Phone("lea").joinRoom("zoe").getString("code"))
        assertEquals(true, backend.rooms.rooms["zoe"]!!.members.values.single().host)
        waitForText("Gesperrte Subnetze")
    }

    /**
     * With the guests' join open, ben's camera request lets him in at once and the host hears
     * it; his camera, published with his grant's media token, shows as a tile on the host screen (his request no
     * longer waits), and the tile's sheet ends it ("Kamera beenden"): ben loses the camera and the tile goes.
     * With lea's camera on too, the guests sheet counts both ("Aktive Gäste (2)").
     */
    @Test
    fun aGuestsCameraShowsAsATileWhoseSheetEndsIt() {
        val ben = viewerInZoesLive()
        roundButton(6)
        click("Gäste")
        click("Offen für alle")
        waitUntil("the join open") { frames(); provider[HostStreamViewModel::class.java].streamSession.signaling.offenerBeitritt.value }
        ben.emit("request-cam", JSONObject().put("roomId", "zoe"))
        waitUntil("the guest's notice") { frames(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "ben ist beigetreten" }
        val lea = Phone("lea").also { it.joinRoom("zoe") }
        lea.emit("request-cam", JSONObject().put("roomId", "zoe"))
        for (guest in listOf(ben, lea)) ShadowLiveKitHostSession.publishCamera(guest.await("cam-granted").getJSONObject("livekit").getString("token"))
        val tile = { nodes().lastOrNull { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "ben" } } }
        waitUntil("ben's tile") { frames(); tile() != null }
        // Once on camera, his request no longer waits in the guests sheet.
        roundButton(6)
        click("Gäste")
        waitForText("Keine offenen Anfragen")
        waitForText("Aktive Gäste (2)")
        tile()!!.config[SemanticsActions.OnClick].action!!()
        click("Kamera beenden")
        assertEquals("zoe", ben.await("cam-revoked").getString("roomId"))
        waitUntil("the tile gone") { frames(); tile() == null }
    }

    /**
     * An AR mask chosen in the filter sheet reaches the LiveKit mask processor, and the room (ben)
     * hears the host's filter. The mask's overlay animates without end, frame after frame as on a phone: here each
     * frame waits for the test's clock (a paused choreographer), else Robolectric's vsync would run them all at once.
     */
    @Test
    fun aChosenMaskReachesTheLiveKitProcessorAndTheRoom() {
        val ben = viewerInZoesLive()
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        roundButton(6)
        click("Effekte")
        click("Kamerafilter")
        click("AR Masken")
        click("LansiEffekt")
        val host = provider[HostStreamViewModel::class.java].streamSession.liveKitHost
        val processor = org.robolectric.util.ReflectionHelpers.getField<de.quaririx.app.streaming.effects.LiveMaskVideoProcessor>(host, "liveMaskProcessor")
        assertEquals("premium_lansi", processor.activeMaskId)
        assertEquals("premium_lansi", ben.await("host-filter-change").getString("filterId"))
    }

    /**
     * zoe picks "Co-Host 8" in "Anordnung ändern"; the room (ben) hears the mask and her
     * screen lays her out in the mask's grid with its eight free seats. "Bühne" among her tools, beside "Maske", puts her
     * large with one free seat in the strip below, and ben hears the arrangement.
     * zoe has set her profile picture; her tile in her grid asks for its address
     * (`api/social/user-info/zoe`). A guest's tile there shows his camera (the host's rows come with their tracks).
     */
    @Test
    fun theHostPicksCoHost8AndSwitchesItsGridToTheStage() {
        val ben = viewerInZoesLive()
        // Before her tile first asks: the app asks once per name and process.
        val avatar = uploadAvatar("zoe")
        roundButton(4)
        Screens.imageRequests { bilder ->
            click("Co-Host 8")
            waitUntil("zoe's picture on her tile") { frames(); bilder.any { it.toString().endsWith(avatar) } }
        }
        assertEquals("cohost8", ben.await("stream:mode-changed").getString("stream_mode"))
        waitUntil("the grid's free seats") { frames(); texts().count { it == "Platz frei" } == 8 }
        roundButton(6)
        click("Bühne")
        ben.await("stream:mode-changed") { it.optJSONObject("overlay_config")?.optString("arrangement") == "buehne" }
        waitUntil("the stage's strip") { frames(); texts().count { it == "Platz frei" } == 1 }
    }

    /** A failed reconnect takes the host back to the tabs, whose banner shows the error for a few seconds, then hides it. */
    @Test
    fun theHostsErrorNoticeLeavesTheTabsAfterAFewSeconds() {
        liveOnScreen("zoe")
        backend.live.liveRooms.remove(backend.named("zoe")!!.id)
        provider[HostStreamViewModel::class.java].streamSession.handleReconnect()
        waitForText("Reconnect fehlgeschlagen")
        waitUntil("the notice hidden") { frames(); texts().none { "Reconnect fehlgeschlagen" in it } }
    }

    /** Types [text] into the last text field labelled [label]. */
    private fun type(label: String, text: String) {
        val field = { nodes().lastOrNull { n -> SemanticsActions.SetText in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } } }
        waitUntil("the field \"$label\"") { frames(); field() != null }
        field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        frames()
    }

    /** zoe goes live from the screens, and a viewer's phone (ben's) joins her room. The viewer's phone. */
    private fun viewerInZoesLive(): Phone {
        liveOnScreen("zoe")
        return Phone("ben").also { it.joinRoom("zoe") }
    }

    /** Opens the host's "⋯" menu and scrolls its list to the end (the Stream section and "Stream beenden"). */
    private fun menuToItsEnd() {
        roundButton(6)
        nodes().last { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        frames()
    }

    /** The texts of [node] and all below it. */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * An FSK 18 show "Ab 21" set on the setup screen. A 19-year-old with a confirmed
     * ID is locked out for good (`ue21_gesperrt`, the entry can't be bought); a 21-year-old buys it and gets in.
     */
    @Test
    fun anAb21ShowKeepsOutA19YearOldAndLetsIn21() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "zoe")
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
        for ((name, age) in listOf("zoe" to null, "ben" to 19L, "lea" to 21L)) {
            val a = backend.named(name) ?: backend.newAccount(name, "$name@example.org", "geheim-und-lang", today.minusYears(age!!).toString(), false)
            a.idCheck = mapOf("status" to "bestaetigt")
            a.balances["CREDITS"] = 5000
        }
        shadowOf(first.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        click("Erstellen")
        click("Live gehen")
        click("Eintritt verlangen")
        click("Ab 21")
        click("Jetzt live gehen")
        waitForText("Stream starten")
        click("Jetzt live gehen")
        waitUntil("live") { frames(); backend.live.liveRooms.values.any { it.ready } }

        val ben = Phone("ben")
        assertEquals(true, ben.joinRoom("zoe").getBoolean("ue21_gesperrt"))
        assertEquals(403, ben.post("api/universum/eintritt/zoe/kaufen", """{"preis":5000}"""))
        val lea = Phone("lea")
        assertEquals(false, lea.joinRoom("zoe").getBoolean("ue21_gesperrt"))
        assertEquals(200, lea.post("api/universum/eintritt/zoe/kaufen", """{"preis":5000}"""))
        assertEquals(true, lea.joinRoom("zoe").getBoolean("success"))
    }

    /** 3 s after the start the host's self-check reports to the stand-in, as a start run. */
    @Test
    fun theHostsSelfCheckReportsAfterTheStart() {
        liveOnScreen("zoe")
        waitUntil("the host's self-check") { frames(); backend.app.selfChecks.any { it["rolle"] == "host" && it["r"] == "zoe" } }
        assertEquals("start3s", backend.app.selfChecks.first { it["rolle"] == "host" }["a"])
    }

    /**
     * zoe opens her stickers from her tools and switches her room's Streamer-FX off there; the
     * stand-in tells the room (ben's phone hears it), and the stand her screen reads for stickers (StreamFxZentrale) is off.
     * The switch stays in the sheet, showing "aus", and switches it on again.
     */
    @Test
    fun theHostSwitchesHerRoomsStreamFxOffAndOnAgain() {
        val ben = viewerInZoesLive()
        roundButton(6)
        click("Sticker")
        waitForText("Effekte für deinen Stream")
        click("Stream-Effekte")
        assertEquals(false, ben.await("stream-fx-stand").getBoolean("an"))
        waitUntil("zoe's Streamer-FX off") { frames(); de.quaririx.app.ui.gifts.StreamFxZentrale.fuer("zoe") == false }
        click("Stream-Effekte")
        ben.await("stream-fx-stand") { it.getBoolean("an") }
        waitUntil("zoe's Streamer-FX on again") { frames(); de.quaririx.app.ui.gifts.StreamFxZentrale.fuer("zoe") == true }
    }
}
