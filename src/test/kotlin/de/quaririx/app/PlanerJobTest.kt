package de.quaririx.app

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.planer.BeitragEditorViewModel
import de.quaririx.app.ui.planer.PlanerRoot
import de.quaririx.app.ui.planer.PlanerViewModel
import de.quaririx.app.ui.screens.auth.AuthViewModel
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 35: plan a post for a date in the planner's editor (route planer?start=neu) and find it in the
 * calendar, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PlanerJobTest : BackendJobTest() {
    @Test
    fun postPlannedInTheEditorShowsInTheCalendar() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        register(ViewModelProvider(activity)[AuthViewModel::class.java], "mia")

        // The editor is drawn (its date and time buttons too).
        activity.setContent { PlanerRoot("neu") {} }
        waitUntil("the editor") { activity.viewModelStore.keys().any { it.startsWith("planer_editor_") } }
        val key = activity.viewModelStore.keys().first { it.startsWith("planer_editor_") }
        val editor = activity.viewModelStore[key] as BeitragEditorViewModel
        val tag = LocalDate.now(editor.state.value.zone).plusDays(3)
        editor.text("Adventsverlosung am Samstag")
        editor.terminTag(tag)
        editor.terminZeit(LocalTime.of(19, 30))
        editor.planen()
        waitUntil("planned") { editor.state.value.beitrag?.status == "geplant" }

        // Back in the calendar, the post stands on its day at its time.
        val kalender = ViewModelProvider(activity)[PlanerViewModel::class.java]
        kalender.laden()
        waitUntil("the calendar") { kalender.state.value.planungenAm(tag).isNotEmpty() }
        val geplant = kalender.state.value.planungenAm(tag).single()
        assertEquals("Adventsverlosung am Samstag", geplant.text)
        assertEquals(tag.atTime(19, 30), geplant.termin!!.atZone(editor.state.value.zone).toLocalDateTime())
        controller.pause().stop().destroy()
    }
}
