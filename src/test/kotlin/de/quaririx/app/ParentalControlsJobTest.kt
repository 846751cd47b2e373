package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.parental.ParentalControlsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Set parental controls and find them again after a reload, through the view model of
 * MainActivity's Hilt graph, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalControlsJobTest : BackendJobTest() {
    @Test
    fun saveAndReloadTheControls() {
        // Created, not shown: the view models are the job here, and no frames need drawing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        val auth = provider[AuthViewModel::class.java]
        auth.register("papa_k", "papa@example.org", "geheim-und-lang", "geheim-und-lang", "1980-04-01")
        waitUntil("registration") { auth.uiState.value.currentUser != null }

        // The view model loads on creation; a second load here would race the save below.
        val parental = provider[ParentalControlsViewModel::class.java]
        waitUntil("defaults") { !parental.state.value.isLoading }
        assertTrue(parental.state.value.restrictAdult)
        assertEquals(120, parental.state.value.maxDailyMinutes)

        // A PIN must have four digits before anything is saved.
        parental.setPinEnabled(true)
        parental.setPin("12")
        parental.save()
        assertEquals("PIN erforderlich", parental.state.value.message)
        parental.setPin("1a2b34")
        parental.setMaxDailyMinutes(600)
        parental.setChatEnabled(false)
        parental.save()
        waitUntil("save") { parental.state.value.message != null }
        assertEquals("Gespeichert", parental.state.value.message)

        parental.setPinEnabled(false)
        parental.load()
        waitUntil("reload") { !parental.state.value.isLoading }
        with(parental.state.value) {
            assertTrue(pinEnabled)
            assertEquals("1234", pin)
            assertEquals(480, maxDailyMinutes)
            assertFalse(chatEnabled)
        }
    }
}
