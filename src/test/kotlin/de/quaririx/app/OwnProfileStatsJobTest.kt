package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel
import de.quaririx.app.ui.screens.profile.StudioViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 44 and 45: the own stats (the stats route's StudioViewModel) and someone's followers list. */
@RunWith(RobolectricTestRunner::class)
class OwnProfileStatsJobTest : BackendJobTest() {
    @Test
    fun theStatsShowTheOwnLives() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia", "lena_k")
        backend.live.goLive("lena_k", "Probe")
        backend.live.endLive("lena_k")
        backend.live.goLive("mia", "Mias Nacht")

        val stats = provider[StudioViewModel::class.java]
        stats.loadAll()
        waitUntil("stats") { !stats.state.value.isLoading && stats.state.value.analytics != null }
        assertEquals(1, stats.state.value.analytics!!.summary.totalStreams)
        assertEquals(1, stats.state.value.analytics!!.recent.size)
        assertEquals(listOf("profil" to false, "erster_stream" to true), stats.state.value.checklist!!.items.take(2).map { it.id to it.done })
    }

    @Test
    fun someonesFollowers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "mia", "tom", "lena_k")
        val mia = backend.accounts.getValue("mia")
        backend.accounts.getValue("tom").following += mia.id
        backend.accounts.getValue("lena_k").following += mia.id

        val people = ViewModelProvider(activity)[ProfileCardViewModel::class.java]
        people.openPeople("mia", "followers")
        waitUntil("followers") { people.people.value?.loading == false }
        assertEquals(listOf("tom", "lena_k"), people.people.value!!.users.map { it.username })
    }
}
