package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumMeldung
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Moderate a community's join requests (approve one, deny one) and its feed, through CommunityViewModel
 * as MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityModerationJobTest : BackendJobTest() {
    @Test
    fun approveAndDenyJoinRequests() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        val tiefraum = provider[CommunitiesTiefraumViewModel::class.java]
        for (name in listOf("mia", "lena_k", "tom_x")) {
            auth.register(name, "$name@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
            waitUntil("registration of $name") { auth.uiState.value.currentUser?.username == name || auth.uiState.value.error != null }
            assertNull(auth.uiState.value.error)
            if (name == "mia") { backend.communities.addCommunity("Auf Anfrage", owner = "mia", joinMode = "request"); continue }
            // lena and tom ask to join.
            tiefraum.meldungGezeigt()
            tiefraum.ladeEntdecken()
            waitUntil("discover") { !tiefraum.zustand.value.entdeckenLaedt && tiefraum.zustand.value.entdecken != null }
            tiefraum.beitreten(tiefraum.zustand.value.entdecken!!.single())
            waitUntil("request of $name") { tiefraum.zustand.value.meldung == TiefraumMeldung.Anfrage }
        }
        val id = tiefraum.zustand.value.entdecken!!.single().id

        // A member who doesn't moderate can't see the requests.
        val community = provider[CommunityViewModel::class.java]
        community.loadJoinRequests(id)
        waitUntil("refused") { community.moderationError.value != null }
        assertTrue(community.moderationError.value!!, community.moderationError.value!!.contains("Nur für Moderatoren"))
        assertTrue(community.joinRequests.value.isEmpty())

        // The owner sees both, approves lena's and denies tom's; each drops out of the list.
        auth.login("mia", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "mia" }
        community.clearModerationError()
        community.loadJoinRequests(id)
        waitUntil("requests") { community.joinRequests.value.size == 2 || community.moderationError.value != null }
        assertNull(community.moderationError.value)
        val (lena, tom) = community.joinRequests.value
        assertEquals(listOf("lena_k", "tom_x"), listOf(lena.user?.username, tom.user?.username))
        community.approveJoinRequest(id, lena.id)
        waitUntil("approved") { community.moderationHinweis.value == "Anfrage angenommen" && community.joinRequests.value.size == 1 }
        community.denyJoinRequest(id, tom.id, "Bitte erst vorstellen")
        waitUntil("denied") { community.moderationHinweis.value == "Anfrage abgelehnt" && community.joinRequests.value.isEmpty() }
        assertNull(community.moderationError.value)

        // lena is a member now, tom is not.
        tiefraum.ladeEntdecken()
        waitUntil("discover again") { !tiefraum.zustand.value.entdeckenLaedt }
        assertEquals(2, tiefraum.zustand.value.entdecken!!.single().memberCount)
    }
    @Test
    fun archiveAndRestoreAFeedPost() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia")
        backend.communities.addCommunity("Synthwave Lounge", owner = "mia")
        val community = provider[CommunityViewModel::class.java]
        community.loadCommunities()
        waitUntil("own communities") { community.state.value.communities.any { it.name == "Synthwave Lounge" } }
        community.selectCommunity(community.state.value.communities.first { it.name == "Synthwave Lounge" })
        // The selection's feed load would replace the new post with the (older) empty page.
        waitUntil("the feed") { !community.state.value.isLoadingCommunityFeed }
        community.updateFeedComposerTitle("Neue Platte")
        community.createCommunityFeedPost()
        waitUntil("the post") { community.state.value.communityFeedItems.isNotEmpty() }
        // The post earned the first title, which comes through with its name.
        waitUntil("progression") { community.state.value.communityProgression?.titles?.isNotEmpty() == true }
        assertEquals(listOf("neuling"), community.state.value.communityProgression!!.titles.map { it.title })

        // Archived, the post leaves the published ones; restored, it is back.
        fun managed(tab: String): List<String> {
            community.loadManagedCommunityPosts(tab)
            waitUntil("managed $tab") { community.state.value.managedFeedTab == tab && !community.state.value.isLoadingManagedFeed }
            return community.state.value.managedFeedItems.map { it.title }
        }
        assertEquals(listOf("Neue Platte"), managed("published"))
        community.runManagedPostAction("archive")
        waitUntil("archived") { !community.state.value.isSavingManagedFeed && community.state.value.managedFeedItems.isEmpty() }
        assertEquals(listOf("Neue Platte"), managed("archived"))
        community.runManagedPostAction("restore")
        waitUntil("restored") { !community.state.value.isSavingManagedFeed && community.state.value.managedFeedItems.isEmpty() }
        assertEquals(listOf("Neue Platte"), managed("published"))
        assertNull(community.state.value.error)
    }
}
