/*
 * Checks the seasonal advent feature from start to finish. The test backend is given a season that
 * began two days ago, and the season file fetched from its URL must switch the seasonal look on. A
 * viewer then watches a live host through WatchViewModel and tries today's door. The door must
 * first refuse as too early, then open once after the minimum watching time, then refuse as
 * already open.
 */
package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.components.advent.AdventAntwort
import de.quaririx.app.ui.components.weihnacht.WeihnachtStatus
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.watch.WatchViewModel
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * With a season on the stand-in, the season file turns the look on and a viewer of a live
 * opens today's advent door (WatchViewModel as MainActivity's Hilt graph builds it).
 */
@RunWith(RobolectricTestRunner::class)
class SeasonJobTest : BackendJobTest() {
    @Test
    fun viewerOpensTodaysDoor() {
        val today = LocalDate.now()
        // Advent starts two days before today, so today is door 3: day 1 two days ago, day 2
        // yesterday, day 3 today. The one-second minimum watching time keeps the wait below short.
        backend.season.start(today.minusDays(2), today.plusDays(30), adventAb = today.minusDays(2), minWatchSeconds = 1)
        assertTrue(WeihnachtStatus.lookAn(WeihnachtStatus.parse(java.net.URL(WeihnachtStatus.SAISON_URL).readText())))

        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "lena_k", "mia")
        backend.live.goLive("lena_k", "Adventsabend")
        val watch = ViewModelProvider(activity)[WatchViewModel::class.java]
        watch.init("lena_k")
        fun open(): AdventAntwort {
            var answer: AdventAntwort? = null
            // The callback's value is cast to AdventAntwort, so an answer of any other type fails
            // the test here.
            watch.adventOeffnen("lena_k") { answer = it as AdventAntwort }
            waitUntil("door answer") { answer != null }
            return answer!!
        }
        val status = runBlocking { watch.adventLaden() }!!
        // Day 3 follows from the advent start set above, and no door is open before the viewer
        // tries.
        assertEquals(3, status.heute)
        assertTrue(status.offeneTage.isEmpty())

        // The first try starts the watching time; after it, today's door opens once.
        var first = open()
        // KeineVerbindung is retried every 100 ms until the door gives a real answer.
        while (first == AdventAntwort.KeineVerbindung) { Thread.sleep(100); first = open() }
        assertEquals("zu_frueh", (first as AdventAntwort.Fehler).fehler)
        // Waits just past the one-second minimum watching time.
        Thread.sleep(1_100)
        val opened = open() as AdventAntwort.Ok
        // The first opening of door 3 reports a counter of 1.
        assertEquals(3 to 1, opened.tag to opened.zaehler)
        assertEquals("schon_offen", (open() as AdventAntwort.Fehler).fehler)
        assertEquals(setOf(3), runBlocking { watch.adventLaden() }!!.offeneTage)
    }
}
