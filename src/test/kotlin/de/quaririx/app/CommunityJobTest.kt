package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumMeldung
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumReiter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Discover communities and join one after accepting its rules, through the view model of
 * MainActivity's Hilt graph, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobTest : BackendJobTest() {
    @Test
    fun discoverAndJoin() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")
        // Communities are made in the web studio, not in the app: mia has two.
        backend.communities.addCommunity("Synthwave Lounge", owner = "mia", rules = "Sei freundlich. Keine Werbung.")
        backend.communities.addCommunity("Geschlossene Runde", owner = "mia", joinMode = "closed")

        val communities = provider[CommunitiesTiefraumViewModel::class.java]
        waitUntil("own list") { communities.zustand.value.meine != null }
        assertTrue(communities.zustand.value.meine!!.isEmpty())
        communities.reiter(TiefraumReiter.ENTDECKEN)
        waitUntil("discover") { communities.zustand.value.entdecken != null }
        val (lounge, closed) = communities.zustand.value.entdecken!!

        // The rules come first; joining with their version makes lena a member.
        communities.beitreten(lounge)
        waitUntil("rules") { communities.zustand.value.regeln != null }
        val rules = communities.zustand.value.regeln!!
        assertEquals("Sei freundlich. Keine Werbung.", rules.text)
        communities.beitreten(lounge, rules.fassung)
        waitUntil("join") { communities.zustand.value.meldung != null }
        assertEquals(TiefraumMeldung.Willkommen("Synthwave Lounge", lounge.id), communities.zustand.value.meldung)
        waitUntil("own list after joining") { communities.zustand.value.meine?.map { it.name } == listOf("Synthwave Lounge") }

        // A closed community takes no one.
        communities.meldungGezeigt()
        communities.beitreten(closed)
        waitUntil("refused") { communities.zustand.value.meldung != null }
        assertEquals(TiefraumMeldung.Geschlossen, communities.zustand.value.meldung)
        communities.ladeEntdecken()
        waitUntil("discover again") { !communities.zustand.value.entdeckenLaedt }
        assertEquals(listOf(true, false), communities.zustand.value.entdecken!!.map { it.isMember })
    }
}
