/*
 * Registers mia, loads the civilizations, chooses one by its id and reloads the list to see her
 * membership and the days until she may change, then tries a second civilization and expects a
 * refusal. Every step goes through UniverseViewModel's callbacks and state, polled with waitUntil,
 * since the answers come from the test backend.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.universe.UniverseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Choose a civilization, which then holds for 90 days, through UniverseViewModel as
 * MainActivity's Hilt graph builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CivilizationJobTest : BackendJobTest() {
    @Test
    fun chooseACivilization() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia")

        val universe = provider[UniverseViewModel::class.java]
        universe.loadCivilizations()
        // Both conditions are needed: the loading flag alone could be read before the list is
        // filled, and an empty list would make the lookup below throw.
        waitUntil("civilizations") { !universe.civState.value.isLoadingCivs && universe.civState.value.civilizations.isNotEmpty() }
        assertEquals(null, universe.civState.value.currentCivilization)
        val nebula = universe.civState.value.civilizations.first { it.name == "Sternennomaden" }
        // The choice reports back only through its callbacks, so this flag is what the test waits
        // on.
        var done = false
        universe.chooseCivilization(nebula.id, onSuccess = { done = true }, onError = {})
        waitUntil("chosen") { done }

        universe.loadCivilizations()
        // Waiting for a member count of 1 makes sure the list seen is the reloaded one, not an
        // earlier state.
        waitUntil("reloaded") { !universe.civState.value.isLoadingCivs && universe.civState.value.civilizations.first { it.id == nebula.id }.memberCount == 1 }
        assertEquals(nebula.id, universe.civState.value.currentCivilization)
        // The range lets the day count come out one short, depending on how a part day is counted.
        assertTrue(universe.civState.value.daysUntilChange in 89..90)

        // Another one only after the 90 days.
        var refused: String? = null
        // A different id while the first choice still holds: the refusal arrives through onError,
        // whose text is checked.
        universe.chooseCivilization("solar_monks", onSuccess = {}, onError = { refused = it })
        waitUntil("refused") { refused != null }
        assertTrue(refused!!, refused!!.contains("Wechsel erst in 90 Tagen"))
    }
}
