package de.quaririx.app

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.host.ShadowPeerConnectionFactory
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.host.BattleViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * From the host's screen: zoe, live from her screens, battles max (another phone); during the
 * battle her screen's "Duell-Team" opens the co-host sheet, which lists her audience; she invites lea,
 * lea's phone gets the invite, declines (the row is free again at once), is invited again and accepts,
 * and the sheet shows lea in zoe's team. The invited viewer's half: lea, in the app, watches zoe (another
 * phone) in her battle, gets the invite card on the watch screen (or the feed's live page) and accepts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class BattleScreenJobTest : LiveJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    /** The lobby's search card and pill are popups, the search ring and the opponent's loading spinner endless: [Screens.noEndlessFrames]. */
    @Before fun noEndlessFrames() = Screens.noEndlessFrames()

    @After fun defaultRecomposers() = Screens.defaultRecomposers()

    /** zoe (on her screen) invites [max] to a battle; the id of the invite his phone gets. */
    private fun zoeInvites(main: MainActivity, max: Phone): String {
        ViewModelProvider(main)[BattleViewModel::class.java].directInvite("max") {}
        return max.await("battle-invite-received").getString("battleId")
    }

    @Test
    fun coHostInviteFromTheBattleSheetReachesTheViewer() {
        val main = liveOnScreen("zoe")

        // The battle itself (as in BattleJobTest): zoe invites max, max accepts.
        val max = maxLiveInHisRoom()
        val battleId = zoeInvites(main, max)
        assertEquals(200, max.post("api/battle/invite/$battleId/respond", """{"accepted":true}"""))
        max.await("battle-started")
        val lea = Phone("lea")
        lea.joinRoom("zoe")
        // lea likes zoe three times: zoe's battle stage shows the scores the stand-in counted, and the time.
        repeat(3) { lea.emit("send-like", JSONObject()) }
        waitUntil("zoe's stage at 3:0") { frames(); texts().containsAll(listOf("@zoe", "@max", "3", "0")) && texts().any { it.matches(Regex("\\d:\\d\\d")) } }
        // The stage's other half loads max's live.
        waitUntil("max's live on zoe's stage") { frames(); "max" in backend.watch.configsGiven["zoe"].orEmpty() }

        click("Duell-Team")
        waitForText("@lea")
        click("Einladen")
        val invite = lea.await("battle-cohost-invited")
        assertEquals("zoe" to battleId, invite.getString("from") to invite.getString("battleId"))
        waitForText("Eingeladen")
        lea.emit("battle-cohost-respond", JSONObject().put("battleId", battleId).put("roomId", invite.getString("roomId")).put("accepted", false))
        waitUntil("the declined row free again") { frames(); texts().none { "Eingeladen" in it } }
        click("Einladen")
        waitUntil("the second invite") { lea.events("battle-cohost-invited").size == 2 }

        lea.emit("battle-cohost-respond", JSONObject().put("battleId", battleId).put("roomId", invite.getString("roomId")).put("accepted", true))
        waitForText("Entfernen")
        assertEquals("lea", texts().let { it[it.indexOf("Entfernen") - 1] })

        // zoe ends the battle with her stage's end button (confirmed); her screen names the winner.
        click("Partner entfernen")
        click("Entfernen")
        waitForText("🏆 @zoe")
    }

    /** lea watches zoe when zoe's battle with max starts, likes zoe's side on the stage; both scores and the time show. */
    @Test
    fun aViewerLikesZoesSideOnTheWatchScreen() {
        val (zoe, max) = zoeAndMaxLive()
        leaOpensZoesRoomFromDiscover()
        battle(zoe, max)
        waitForText("@max")
        repeat(3) { click("Like zoe", description = true) }
        waitUntil("lea's stage at 3:0") { frames(); texts().containsAll(listOf("3", "0")) && texts().any { it.matches(Regex("\\d:\\d\\d")) } }
        val scores = zoe.await("battle-score-update") { it.getJSONObject("scores").optInt("zoe") == 3 }.getJSONObject("scores")
        assertEquals(3 to 0, scores.getInt("zoe") to scores.getInt("max"))
        // The stage's other half loads max's live.
        waitUntil("max's live on lea's stage") { frames(); "max" in backend.watch.configsGiven["lea"].orEmpty() }
    }

    @Test
    fun anInvitedViewerAcceptsTheCoHostCardOnTheWatchScreen() {
        val zoe = zoeBattlesMax()
        leaOpensZoesRoomFromDiscover()
        leaAcceptsZoesInvite(zoe)
    }

    /** On the feed's live page (a link to zoe's live) the card's "Annehmen" opens the watch screen, which answers in the room. */
    @Test
    fun anInviteAcceptedOnTheFeedPageIsAnsweredFromTheWatchScreen() {
        val zoe = zoeBattlesMax()
        repeat(2) { zoe.emit("send-like", JSONObject()) }
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quaririx://watch?room=zoe"))).setup()
        // The feed's live page shows the running battle (battle-feed-stand): zoe 2, max 0, and the time.
        waitUntil("the feed's battle stage at 2:0") { frames(); texts().containsAll(listOf("@zoe", "@max", "2", "0")) && texts().any { it.matches(Regex("\\d:\\d\\d")) } }
        leaAcceptsZoesInvite(zoe)
    }

    /**
     * zoe goes live in the "Battle" lobby: the search card shows, folds into the pill, and the pill opens it
     * again. max (another phone) challenges her; she accepts on her screen, and the match ends the search (the
     * card and the pill are gone).
     */
    @Test
    fun theSearchPillReopensTheLobbyAndAnAcceptedInviteLeavesTheStageFree() {
        liveOnScreen("zoe", lobby = "Battle")
        waitForText("Warte in")
        // Left untouched for 5 s, the card folds into the pill.
        waitForText("Suche: Battle")
        click("Suche: Battle")
        waitForText("Warte in")

        val max = maxLiveInHisRoom()
        assertEquals(200, max.post("api/battle/direct-invite/zoe", "{}"))
        waitForText("Duell-Einladung")
        click("Annehmen")
        max.await("battle-started")
        waitUntil("zoe's stage") { frames(); texts().containsAll(listOf("@zoe", "@max")) }
        frames()
        assertEquals(emptyList<String>(), texts().filter { "Suche" in it || "Warte in" in it || "Battle-Lobby" in it })
    }

    /** zoe, searching in the "Battle" lobby, declines max's challenge: her pill still says "Suche: Battle", and the stand-in keeps her queued. */
    @Test
    fun aDeclinedChallengeLeavesTheSearchRunning() {
        liveOnScreen("zoe", lobby = "Battle")
        waitForText("Suche: Battle")
        val max = maxLiveInHisRoom()
        assertEquals(200, max.post("api/battle/queue/challenge/zoe", """{"lobby":"battle"}"""))
        waitForText("Duell-Einladung")
        click("Ablehnen")
        max.await("battle-invite-declined")
        waitForText("Suche: Battle")
        assertEquals("battle", backend.battles.queue[backend.named("zoe")!!.id])
    }

    /**
     * zoe (on her screen) invites max; the lobby her invite opened leaves the started battle's stage free. 25 s before
     * the round's end both vote to extend, and the round goes on for 5 minutes.
     */
    @Test
    fun bothHostsExtendTheBattle() {
        val main = liveOnScreen("zoe")
        val max = maxLiveInHisRoom()
        val battleId = zoeInvites(main, max)
        // The sent invite opens the lobby; the started battle's stage is not covered by it.
        waitForText("Battle-Lobby")
        assertEquals(200, max.post("api/battle/invite/$battleId/respond", """{"accepted":true}"""))
        waitForText("@max")
        frames()
        assertEquals(emptyList<String>(), texts().filter { "Battle-Lobby" in it })
        backend.battleRounds.rounds.getValue(battleId.toInt()).endsAt = System.currentTimeMillis() + 25_000
        waitForText("Duell verlängern?")
        click("Verlängern")
        waitForText("Abgestimmt")
        max.emit("battle-extend-vote", JSONObject().put("battleId", battleId).put("vote", true))
        assertEquals(2, max.await("battle-extended").getInt("round"))
        waitUntil("zoe's round goes on") { frames(); texts().none { "Duell verlängern?" in it } && texts().any { it.matches(Regex("4:5\\d")) } }
    }

    /**
     * zoe, live on her screen, answers max's duet invite (its duet text) with "Annehmen" (the duet view shows max's live
     * beside hers), switches back to solo there ("Zu Solo wechseln" ends the duet), and invites max to a duet from her
     * tools; her screen tells her the invite was sent.
     */
    @Test
    fun aLiveHostAnswersADuetInviteAndInvitesToADuet() {
        liveOnScreen("zoe")
        val max = maxLiveInHisRoom()
        assertEquals(200, max.post("api/duet/invite/zoe", "{}"))
        waitForText("@max lädt dich zum Duett ein")
        click("Annehmen")
        assertEquals("zoe", max.await("duet-started").getString("partnerUsername"))
        // The running duet shows max's live beside zoe's.
        waitUntil("max's live beside zoe's") { frames(); "@zoe · Du" in texts() && "@max" in texts() && "max" in backend.watch.configsGiven["zoe"].orEmpty() }
        click("Zu Solo wechseln", description = true)
        waitUntil("the duet ended") { backend.battles.battles.values.none { it.status == "running" } }

        roundButton(6)
        click("Duett")
        click("max")
        assertEquals("zoe", max.await("duet-invite").getString("fromUsername"))
        waitUntil("the sent invite's notice") { frames(); ShadowToast.getTextOfLatestToast() == "Duett-Einladung an max gesendet" }
    }

    /** lea watches zoe (another phone) when zoe and max start a duet: her watch screen shows max's live beside zoe's. */
    @Test
    fun aViewerSeesTheDuetPartnersLive() {
        val (zoe, max) = zoeAndMaxLive()
        leaOpensZoesRoomFromDiscover()
        duet(zoe, max)
        waitUntil("max's live beside zoe's") { frames(); "@max" in texts() && "max" in backend.watch.configsGiven["lea"].orEmpty() }
    }

    /**
     * lea opens zoe's room while zoe's duet with max runs (the room's join answer names it): her duet view shows max's
     * live beside zoe's; "Zu Solo wechseln" leaves her with zoe alone.
     */
    @Test
    fun aViewerWhoComesInMidDuetSeesThePartner() {
        val (zoe, max) = zoeAndMaxLive()
        duet(zoe, max)
        leaOpensZoesRoomFromDiscover()
        waitUntil("max's live beside zoe's") { frames(); listOf("@zoe", "@max").all { it in texts() } && "max" in backend.watch.configsGiven["lea"].orEmpty() }
        click("Zu Solo wechseln", description = true)
        waitUntil("zoe alone") { frames(); "@max" !in texts() }
    }

    /**
     * lea opens zoe's room while zoe's battle with max runs (200 s left): her stage shows the time left and the
     * like buttons; two likes for max raise max's score.
     */
    @Test
    fun aViewerWhoComesInMidBattleSeesTheTimeLeftAndLikesTheOtherSide() {
        val zoe = zoeBattlesMax()
        val battleId = zoe.events("battle-started").first().getString("battleId").toInt()
        backend.battleRounds.rounds.getValue(battleId).endsAt = System.currentTimeMillis() + 200_000
        leaOpensZoesRoomFromDiscover()
        waitUntil("the time left on lea's stage") { frames(); texts().any { it.matches(Regex("3:[12]\\d")) } }
        repeat(2) { click("Like max", description = true) }
        val scores = zoe.await("battle-score-update") { it.getJSONObject("scores").optInt("max") == 2 }.getJSONObject("scores")
        assertEquals(0 to 2, scores.getInt("zoe") to scores.getInt("max"))
    }

    /**
     * lea watches zoe's battle with max: the stage's other half keeps one viewer of max's live. No media server runs here, so
     * its connect fails and it connects again after 2 s, not at once in a loop: counted over 6 s of the screen's clock by the
     * LiveKit rooms built (the test host's [ShadowPeerConnectionFactory]), one room and renderer each.
     */
    @Test
    fun aBattleOnTheWatchScreenKeepsOneRenderer() {
        zoeBattlesMax()
        leaOpensZoesRoomFromDiscover()
        waitUntil("max's live on lea's stage") { frames(); "max" in backend.watch.configsGiven["lea"].orEmpty() }
        val before = ShadowPeerConnectionFactory.created.get()
        val until = SystemClock.uptimeMillis() + 6_000
        waitUntil("6 s on the screen's clock") { frames(); SystemClock.uptimeMillis() >= until }
        val built = ShadowPeerConnectionFactory.created.get() - before
        assertTrue("LiveKit rooms built in 6 s: $built", built <= 4)
    }

    /** lea registers in the app; zoe and max (other phones) go live and battle. */
    private fun zoeBattlesMax(): Phone = zoeAndMaxLive().also { (zoe, max) -> battle(zoe, max) }.first

    /** lea registers in the app; zoe and max (other phones) go live. */
    private fun zoeAndMaxLive(): Pair<Phone, Phone> {
        register(ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java], "lea")
        val zoe = Phone("zoe")
        val max = Phone("max")
        backend.live.goLive("zoe", "Zoe im Duell")
        backend.live.goLive("max", "Max am Grill")
        zoe.joinRoom("zoe")
        max.joinRoom("max")
        return zoe to max
    }

    /** zoe challenges max, max accepts. */
    private fun battle(zoe: Phone, max: Phone) {
        assertEquals(200, zoe.post("api/battle/direct-invite/max", "{}"))
        val battleId = max.await("battle-invite-received").getString("battleId")
        assertEquals(200, max.post("api/battle/invite/$battleId/respond", """{"accepted":true}"""))
        zoe.await("battle-started")
    }

    /** max invites zoe to a duet, zoe accepts. */
    private fun duet(zoe: Phone, max: Phone) {
        assertEquals(200, max.post("api/duet/invite/zoe", "{}"))
        val duetId = zoe.await("duet-invite").getString("duetId")
        assertEquals(200, zoe.post("api/duet/invite/$duetId/respond", """{"accepted":true}"""))
    }

    /** lea, in zoe's room, gets zoe's co-host invite as a card and accepts it; zoe's team then lists lea. */
    private fun leaAcceptsZoesInvite(zoe: Phone) {
        waitUntil("lea in zoe's room") { frames(); backend.rooms.rooms["zoe"]?.members?.values?.any { it.account?.username == "lea" } == true }
        zoe.emit("battle-cohost-invite", JSONObject().put("username", "lea"))
        waitForText("lädt dich ins Duell-Team ein")
        click("Annehmen")
        val team = zoe.await("battle-team-update").getJSONObject("teams").getJSONObject("zoe").getJSONArray("mitglieder")
        assertEquals(listOf("zoe", "lea"), (0 until team.length()).map { team.getJSONObject(it).getString("username") })
        waitUntil("the card gone") { frames(); texts().none { "lädt dich ins Duell-Team ein" in it } }
    }

    /** lea starts the app and opens zoe's live from the profile's "Entdecken"; she is in zoe's room. */
    private fun leaOpensZoesRoomFromDiscover() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForText("Profil")
        Screens.click(main, "Profil", Role.Tab)
        waitUntil("the profile") { frames(); if ("Überspringen" in texts()) click("Überspringen"); "Entdecken" in texts() }
        click("Entdecken")
        click("Zoe im Duell")
        waitUntil("lea in zoe's room") { frames(); backend.rooms.rooms["zoe"]?.members?.values?.any { it.account?.username == "lea" } == true }
    }
}
