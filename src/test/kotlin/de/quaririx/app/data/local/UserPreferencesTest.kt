/*
 * Checks the DataStore-backed settings on a bare Robolectric application. The getters fall back to
 * defaults when nothing is stored, and setAppDesign and setAppBackground turn free-form input into
 * known ids. Every test starts and ends with the shared store cleared, so these default assertions
 * don't depend on test order.
 */
package de.quaririx.app.data.local

import android.app.Application
import org.robolectric.RuntimeEnvironment
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings kept on the device; theme and background are stored as known ids only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPreferencesTest {

    // The DataStore lives once per process: start and leave it empty, whatever runs before or after.
    @Before @After fun leeren() = runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() }; Unit }

    @Test
    fun designIsNormalisedAndNotificationsDefaultToOn() = runBlocking {
        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        // With the store just cleared, notifications read as on and the theme reads as its default
        // id, and no design counts as stored.
        assertTrue(prefs.notifyMessages.first())
        assertEquals("original", prefs.appTheme.first())
        assertFalse(prefs.hasStoredAppDesign())
        // Surrounding spaces, capitals and a suffixed background name still resolve: the theme
        // comes back as a known id and the background collapses to its base id.
        prefs.setAppDesign(" Light ", "Carbon-Red")
        prefs.setNotifyMessages(false)
        assertEquals("wave_light", prefs.appTheme.first())
        assertEquals("carbon", prefs.appBackground.first())
        assertTrue(prefs.hasStoredAppDesign())
        assertFalse(prefs.notifyMessages.first())
        // A background name the code doesn't know is not stored as given, so the read yields the
        // fallback id.
        prefs.setAppBackground("tapete")
        assertEquals("none", prefs.appBackground.first())
    }
}
