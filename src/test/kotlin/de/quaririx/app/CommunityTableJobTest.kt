package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.CommunityViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 49: two members at a community's table; the guest asks to talk (the table screen's push-to-talk
 * button pressed), is granted the floor, and hands it back (the button released).
 */
@RunWith(RobolectricTestRunner::class)
class CommunityTableJobTest : LiveJobTest() {
    @Test
    fun pushToTalkGrantedAndReleased() {
        val ida = Phone("ida")
        val id = backend.communities.addCommunity("Spieleabend", owner = "ida")
        val app = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())
        register(app[AuthViewModel::class.java], "ben")
        backend.communities.communities[id]!!.members[backend.named("ben")!!.id] = "member"
        ida.emit("community-table:join", JSONObject().put("communityId", id).put("channelId", "allgemein"))
        val table = app[CommunityViewModel::class.java]
        table.joinCommunityTable("allgemein", id)
        waitUntil("both seated") { table.hostList.value.size == 1 && table.guestList.value.size == 1 }

        table.requestSpeak("allgemein")
        waitUntil("granted") { table.communityCanSpeak.value && table.currentSpeaker.value == "ben" }
        assertEquals("ben", ida.await("ptt:granted").getString("username"))
        val seen = ida.received.size
        table.releaseSpeak("allgemein")
        waitUntil("the floor free") { ida.received.drop(seen).any { (event, data) -> event == "ptt:status" && data.isNull("currentSpeaker") } }
    }
}
