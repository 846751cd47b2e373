package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.universe.UniverseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Rename the own universe, visit another's and join it, through UniverseViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UniverseJobTest : BackendJobTest() {
    @Test
    fun ownUniverseAndJoiningAnother() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        register(auth, "mia", "lena_k")

        val universe = ViewModelProvider(activity)[UniverseViewModel::class.java]
        universe.loadMyUniverse()
        waitUntil("own universe") { !universe.state.value.isLoading }
        with(universe.state.value.universe!!) {
            assertTrue(isCreatorUniverse && isOwner)
            assertEquals("lena_ks Universum", name)
        }

        // Renamed it stays; an empty name is refused and changes nothing.
        universe.updateSettings("Lenas Klangkosmos", "Musik jeden Abend", true)
        waitUntil("renamed") { universe.state.value.universe?.name == "Lenas Klangkosmos" }
        universe.updateSettings("", "", true)
        universe.loadMyUniverse()
        waitUntil("reload") { !universe.state.value.isLoading }
        assertEquals("Lenas Klangkosmos", universe.state.value.universe?.name)
        assertEquals("Musik jeden Abend", universe.state.value.universe?.description)

        // Someone who doesn't exist has no universe.
        universe.loadUniverseByUsername("niemand")
        waitUntil("not found") { !universe.state.value.isLoading }
        assertEquals(AppTexte.s(R.string.universe_scr_not_found), universe.state.value.error)

        // mia's universe: lena joins, and is then counted as a member.
        universe.loadUniverseByUsername("mia")
        waitUntil("mia's universe") { universe.state.value.universe?.name == "mias Universum" && !universe.state.value.isLoading }
        assertFalse(universe.state.value.universe!!.isMember)
        assertEquals(1, universe.state.value.universe!!.memberCount)
        universe.joinUniverse("mia")
        waitUntil("joined") { !universe.state.value.isJoining }
        assertNull(universe.state.value.error)
        assertTrue(universe.state.value.universe!!.isMember)
        assertEquals(2, universe.state.value.universe!!.memberCount)
    }
}
