package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel
import de.quaririx.stub.backend.Events
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The gaming week (GamingWeekViewModel as MainActivity's Hilt graph builds it) shows the
 * stand-in's event, and follows a battle's end over the app socket (S2).
 */
@RunWith(RobolectricTestRunner::class)
class GamingWeekJobTest : BackendJobTest() {
    @Test
    fun weekShowsTheEventAndFollowsBattleEnds() {
        // A fresh process has no app socket yet; one of an earlier test in this JVM (and its token) would point elsewhere.
        SocketManager.setAuthToken(null)
        SocketManager.disconnect()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "lena_k", "mia")
        backend.events.startWeek(LocalDate.now(), listOf(Events.Faction("nord", "Nordlicht", "🌌", "#3355FF"), Events.Faction("glut", "Glut", "🔥", "#FF5522")))
        backend.events.battleEnd("lena_k", "glut", 120)

        val week = ViewModelProvider(activity)[GamingWeekViewModel::class.java]
        week.load()
        waitUntil("the week") { week.state.value.factions.size == 2 }
        assertEquals(listOf("glut" to 120L, "nord" to 0L), week.state.value.factions.map { it.id to it.score })
        assertEquals(7, week.state.value.schedule.size)

        // A battle ends: the screen reloads by itself and nord leads.
        waitUntil("the app socket") { SocketManager.getInstance().connected() }
        backend.events.battleEnd("mia", "nord", 200)
        waitUntil("new standings") { week.state.value.factions.firstOrNull()?.id == "nord" }
        assertEquals(listOf("mia", "lena_k"), week.state.value.topStreamers.map { it.username })
        SocketManager.disconnect()
    }
}
