/*
 * Builds live history directly on the backend and checks what ExplorerViewModel reads back. Mia's
 * lives count twice even though her first one ended, and lena_k's count once. Tom never goes live
 * and is missing from both lists. Both streamers are live when the explorer refreshes.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.search.ExplorerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The explorer lists who is live, and the week's streamers by lives started. */
@RunWith(RobolectricTestRunner::class)
class ExplorerJobTest : BackendJobTest() {
    @Test
    fun theExplorerListsALiveStreamer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia", "lena_k", "tom")
        backend.live.goLive("mia", "Probe")
        backend.live.endLive("mia")
        backend.live.goLive("lena_k", "Kochen mit Lena")
        backend.live.goLive("mia", "Abendshow")

        val explorer = provider[ExplorerViewModel::class.java]
        explorer.refresh()
        waitUntil("explorer") { !explorer.state.value.isLoading && explorer.state.value.leaderboard.isNotEmpty() }
        with(explorer.state.value) {
            assertEquals(listOf("mia" to true, "lena_k" to true), liveStreamers.map { it.username to it.is_live })
            // The list is ranked by stream count: mia with 2 comes before lena_k with 1, and the
            // first row has rank 1.
            assertEquals(listOf("mia" to 2, "lena_k" to 1), leaderboard.map { it.username to it.stream_count })
            assertEquals(1, leaderboard.first().rank)
        }
    }
}
