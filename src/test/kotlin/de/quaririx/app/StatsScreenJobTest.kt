/*
 * Checks on the drawn screen that a finished live shows in the stats. A first MainActivity only
 * registers the user, who goes live and then ends it. A fully set-up MainActivity is then clicked
 * through its Profil tab and Stats entry.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** On the screen: the profile tab's "Stats" opens the stats route with the own lives from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StatsScreenJobTest : BackendJobTest() {
    @Test
    fun theStatsScreenOpens() {
        register(ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java], "mia")
        backend.live.goLive("mia", "Mias Nacht")
        backend.live.endLive("mia")

        // setup() takes the activity through to resumed, so its Compose screen is laid out and can
        // be read.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("the tabs") { "Profil" in Screens.texts(main) }
        Screens.click(main, "Profil")
        waitUntil("the profile") { "Stats" in Screens.texts(main) }
        Screens.click(main, "Stats")
        // windowed(2) looks for Streams directly followed by 1 in tree order.
        waitUntil("the stats") { Screens.texts(main).windowed(2).any { it == listOf("Streams", "1") } }
    }
}
