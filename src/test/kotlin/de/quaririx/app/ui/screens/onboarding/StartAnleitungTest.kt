/*
 * Parses the start guide JSON with StartAnleitung.parse and checks the open guide and the version
 * stored on closing. AppTexte's test resolver and StartAnleitung.offen are shared state, so the
 * resolver is cleared after each test.
 */
package de.quaririx.app.ui.screens.onboarding

import android.app.Application
import android.content.Context
import de.quaririx.app.i18n.AppTexte
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start guide's slides are read strictly; closing it remembers its version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartAnleitungTest {

    @After fun zurueck() { AppTexte.testAufloeser = null }

    @Test
    fun slidesWithoutTitleAndBlankPointsAreDropped() {
        AppTexte.testAufloeser = { id, _ -> "t$id" }
        // The first slide has a blank title and the second entry is not an object, so only the
        // third slide remains.
        val inhalt = StartAnleitung.parse("""{"version":" v2 ","knopf_weiter":" Los ","folien":[
            {"titel":" "},"x",{"titel":"Live","punkte":[" a ",""," ",3]}]}""")!!
        assertEquals("v2" to "Los", inhalt.version to inhalt.knopfWeiter)
        // The slide's id is folie2, from its position in folien. Its points are trimmed, and blank
        // or non-text points are dropped.
        assertEquals(listOf(AnleitungFolie("folie2", "", "Live", "", listOf("a"))), inhalt.folien)
        // A missing knopf_fertig falls back to FALLBACK.
        assertEquals(StartAnleitung.FALLBACK.knopfFertig, inhalt.knopfFertig)
        // Empty slides and text that is not JSON both give null.
        assertNull(StartAnleitung.parse("""{"folien":[]}"""))
        assertNull(StartAnleitung.parse("kein json"))
    }

    @Test
    fun closingTheGuideStoresItsVersion() {
        val ctx = RuntimeEnvironment.getApplication()
        // erneutZeigen sets offen. schliessen clears it and stores the guide's version under
        // start_anleitung_gesehen.
        StartAnleitung.erneutZeigen()
        val version = StartAnleitung.offen!!.version
        StartAnleitung.schliessen(ctx)
        assertNull(StartAnleitung.offen)
        val prefs = ctx.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
        assertEquals(version, prefs.getString("start_anleitung_gesehen", null))
    }
}
