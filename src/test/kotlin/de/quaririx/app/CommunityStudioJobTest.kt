/*
 * Registers mia and then lena_k, lets lena join mia's new community, and then drives
 * CommunityViewModel's settings, member and timeout calls under each account in turn. Auth,
 * Tiefraum and Community view models come from one ViewModelProvider, so each login changes the
 * account for every later call. The order matters: lena's refused save comes first, then mia's
 * save, then the timeout. That way the mod log holds both of mia's actions, newest first.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumMeldung
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The owner changes a community's setting and times out a member, who then can't write,
 * through CommunityViewModel as MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityStudioJobTest : BackendJobTest() {
    @Test
    fun ownerChangesASettingAndTimesOutAMember() {
        // Only created: the view models do the work and no frames are drawn.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")
        val id = backend.communities.addCommunity("Synthwave Lounge", owner = "mia")
        val tiefraum = provider[CommunitiesTiefraumViewModel::class.java]
        tiefraum.ladeEntdecken()
        // Waiting for exactly one entry makes sure the discover list holds just the new lounge
        // before single() picks it.
        waitUntil("discover") { tiefraum.zustand.value.entdecken?.size == 1 }
        tiefraum.beitreten(tiefraum.zustand.value.entdecken!!.single())
        // The community was added without a joinMode, so the join is direct and ends in a welcome,
        // not TiefraumMeldung.Anfrage.
        waitUntil("join") { tiefraum.zustand.value.meldung is TiefraumMeldung.Willkommen }

        // A member can't change the settings.
        val community = provider[CommunityViewModel::class.java]
        community.saveCommunitySettings(id, UpdateCommunityRequest(slogan = "Nur Wellen"))
        waitUntil("refused") { community.moderationError.value != null }

        auth.login("mia", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "mia" }
        // Clears lena's refusal so that the error from before the login cannot linger into mia's
        // session.
        community.clearModerationError()
        community.saveCommunitySettings(id, UpdateCommunityRequest(slogan = "Retro bis zum Morgengrauen"))
        waitUntil("saved") { community.moderationHinweis.value == "Einstellungen gespeichert" }
        // Two entries: the owner mia and the member lena_k.
        waitUntil("members") { community.memberInsights.value.size == 2 }
        val lena = community.memberInsights.value.single { it.username == "lena_k" }
        community.timeoutCommunityMember(id, lena.id, 600)
        waitUntil("mod log") { community.modLog.value.firstOrNull()?.action == "timeout" }
        assertEquals("lena_k", community.modLog.value.first().targetName)
        // The refused save by lena left no entry, so the log holds only mia's two actions, the
        // timeout ahead of the settings.
        assertEquals(listOf("timeout", "settings"), community.modLog.value.map { it.action })

        // lena, timed out, can't write in the channel.
        auth.login("lena_k", "geheim-und-lang")
        waitUntil("login") { auth.uiState.value.currentUser?.username == "lena_k" }
        community.loadCommunities()
        waitUntil("communities") { community.state.value.communities.any { it.id == id } }
        community.selectCommunity(community.state.value.communities.first { it.id == id })
        waitUntil("channel") { community.state.value.selectedChannel?.name == "allgemein" }
        community.setMessageText("Hallo?")
        community.sendMessage()
        // A refused message shows in the screen state's error, not in moderationError.
        waitUntil("refused message") { community.state.value.error != null }
        assertTrue(community.state.value.error!!, community.state.value.error!!.contains("stummgeschaltet"))
    }
}
