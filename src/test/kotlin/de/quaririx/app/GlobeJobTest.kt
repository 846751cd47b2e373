/*
 * Adds two communities owned by mia on the backend, then loads them through CommunityViewModel.
 * The list grows to three entries, with mia's own universe last. Selecting the second entry must
 * both mark it as selected and fill in its three channels.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.CommunityViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The globe (AppNavHostGlobeExplorer) draws CommunityViewModel's communities; picking one
 * selects it and loads its channels. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GlobeJobTest : BackendJobTest() {
    @Test
    fun theGlobeShowsTheCommunities() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia")
        backend.communities.addCommunity("Synthwave Lounge", owner = "mia")
        backend.communities.addCommunity("Sternwarte", owner = "mia")

        val community = provider[CommunityViewModel::class.java]
        community.loadCommunities()
        // The own universe joins the planets, last.
        waitUntil("planets") { community.state.value.communities.size == 3 }
        assertEquals(listOf("Synthwave Lounge", "Sternwarte", "mias Universum"), community.state.value.communities.map { it.name })
        community.selectCommunity(community.state.value.communities[1])
        // The selected name and the non-empty channels are checked together, so channels alone
        // don't end the wait.
        waitUntil("channels") { community.state.value.selectedCommunity?.name == "Sternwarte" && community.state.value.channels.isNotEmpty() }
        assertEquals(listOf("allgemein", "forum", "sprechzimmer"), community.state.value.channels.map { it.name })
    }
}
