package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel
import de.quaririx.app.ui.screens.profile.StudioViewModel
import de.quaririx.app.ui.screens.upload.UploadPhase
import de.quaririx.app.ui.screens.upload.UploadViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A photo posted on the upload screen in the own profile's library, the own stats
 * (the stats route's StudioViewModel) and someone's followers list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OwnProfileStatsJobTest : BackendJobTest() {
    @Test
    fun anUploadedPostShowsInTheLibrary() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia")
        val upload = provider[UploadViewModel::class.java]
        upload.setType("Foto")
        upload.setAgeRating("0")
        upload.uploadFile(activity, Galerie.start().ablegen("strand.jpg", Galerie.foto(40, 30, 0xFF00AA00.toInt())), "Strandtag", "Am Meer")
        // Waiting for ERROR as well as DONE ends the wait at once on failure, so the assertNull
        // below reports the error instead of a timeout.
        waitUntil("posted") { upload.state.value.phase == UploadPhase.DONE || upload.state.value.phase == UploadPhase.ERROR }
        assertNull(upload.state.value.error)

        val library = provider[ProfileFeedViewModel::class.java]
        library.loadTab("Alle")
        // Waiting on loadedTabs rather than a non-empty list means an empty library fails at
        // single() below instead of hanging.
        waitUntil("library") { "Alle" in library.libraryState.value.loadedTabs }
        val post = library.libraryState.value.clipsByTab["Alle"].orEmpty().single()
        assertEquals(listOf("Strandtag", "Am Meer"), listOf(post.title, post.description))
        assertTrue(post.mediaUrls.single().endsWith(backend.media.posts.single().files.single().url))
    }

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
        // Requiring isLoading false as well as analytics lets the checklist, read below with !!,
        // be asserted in the same state.
        waitUntil("stats") { !stats.state.value.isLoading && stats.state.value.analytics != null }
        assertEquals(1, stats.state.value.analytics!!.summary.totalStreams)
        assertEquals(1, stats.state.value.analytics!!.recent.size)
        // take(2) checks only the first two checklist items and their order; the items after them
        // are not checked.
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
        // people.value is null until openPeople sets it, and null == false is false, so the wait
        // goes on through null.
        waitUntil("followers") { people.people.value?.loading == false }
        assertEquals(listOf("tom", "lena_k"), people.people.value!!.users.map { it.username })
    }
}
