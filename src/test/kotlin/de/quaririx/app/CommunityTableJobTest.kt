package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumReiter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 49: two members at a community's table; the guest asks to talk and is granted push-to-talk. */
@RunWith(RobolectricTestRunner::class)
class CommunityTableJobTest : LiveJobTest() {
    @Test
    fun twoMembersOneGrantedPushToTalk() {
        val ida = Phone("ida")
        val id = backend.communities.addCommunity("Spieleabend", owner = "ida")
        provider = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())
        register(provider[AuthViewModel::class.java], "ben")
        val communities = provider[CommunitiesTiefraumViewModel::class.java]
        communities.reiter(TiefraumReiter.ENTDECKEN)
        waitUntil("discover") { communities.zustand.value.entdecken != null }
        communities.beitreten(communities.zustand.value.entdecken!!.first { it.id == id })
        waitUntil("joined") { backend.communities.communities[id]!!.members.size == 2 }

        ida.emit("community-table:join", JSONObject().put("communityId", id).put("channelId", "allgemein"))
        val table = provider[CommunityViewModel::class.java]
        table.joinCommunityTable("allgemein", id)
        waitUntil("both seated") { table.hostList.value.size == 1 && table.guestList.value.size == 1 }
        assertEquals("ida" to "ben", table.hostList.value.single().username to table.guestList.value.single().username)

        table.requestSpeak("allgemein")
        waitUntil("granted") { table.communityCanSpeak.value && table.currentSpeaker.value == "ben" }
        assertEquals("ben", ida.await("ptt:granted").getString("username"))
        assertTrue(ida.events("community-table:peers").isNotEmpty())
    }
}
