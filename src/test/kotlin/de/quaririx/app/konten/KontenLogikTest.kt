/*
 * Checks KontenLogik's storage of parked accounts and its list rules. Writing and reading must
 * give back an equal list. Reading survives broken or null input and skips entries it can't use,
 * and parking and removing work on plain lists of accounts.
 */
package de.quaririx.app.konten

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Parked accounts (at most three on a device, two parked), stored as JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KontenLogikTest {

    /**
     * Builds an account whose refresh token comes from the name: "ben" gets "rt-ben", so two
     * accounts built with the same name compare equal.
     */
    private fun konto(u: String, id: Int? = null) = GeparktesKonto(username = u, refreshToken = "rt-$u", id = id)

    @Test
    fun parkedAccountsSurviveWritingAndReading() {
        // The first entry fills the optional fields as well, so the round trip has to keep them
        // too.
        val liste = listOf(GeparktesKonto("anna", "Anna", null, "rt1", 5L, 7), konto("ben"))
        assertEquals(liste, KontenLogik.auslesen(KontenLogik.schreiben(liste)))
        // The limit counts the parked accounts next to an active one: two parked refuse another,
        // while one still allows it.
        assertFalse(KontenLogik.kannHinzufuegen(ausgezogen = 2, aktiv = true))
        assertTrue(KontenLogik.kannHinzufuegen(ausgezogen = 1, aktiv = true))
    }

    @Test
    fun readingSkipsBrokenEntriesAndDuplicatesBeforeTheCap() {
        // "x" has no rt and "anna" repeats "Anna" in another case, so both are skipped. That
        // leaves "ben" as the second kept entry, and "cara" falls past the cap. The first spelling
        // and its token win.
        val json = """[{"u":"Anna","rt":"1"},{"u":"x"},{"u":"anna","rt":"2"},{"u":"ben","rt":"3","i":0},{"u":"cara","rt":"4"}]"""
        val gelesen = KontenLogik.auslesen(json)
        assertEquals(listOf("Anna", "ben"), gelesen.map { it.username })
        assertEquals("1", gelesen[0].refreshToken)
        // An id of 0 is read back as no id.
        assertNull(gelesen[1].id)
        // Unparsable text and null both read as an empty list instead of throwing.
        assertTrue(KontenLogik.auslesen("{kaputt").isEmpty())
        assertTrue(KontenLogik.auslesen(null).isEmpty())
    }

    @Test
    fun parkingReplacesAndRemovingMatchesNameOrId() {
        val liste = listOf(konto("anna"), konto("ben", id = 4))
        // Parking a name that is already there in another case drops the old entry and appends the
        // new one at the end.
        assertEquals(listOf("ben", "ANNA"), KontenLogik.einparken(liste, konto("ANNA")).map { it.username })
        assertEquals(listOf("ben"), KontenLogik.entfernen(liste, "Anna").map { it.username })
        // With no name, removal matches by id. Id 0 matches nothing, and the list comes back
        // equal.
        assertEquals(listOf("anna"), KontenLogik.entfernen(liste, null, id = 4).map { it.username })
        assertEquals(liste, KontenLogik.entfernen(liste, null, id = 0))
        // A blank active name removes nothing.
        assertEquals(liste, KontenLogik.ohneAktives(liste, " "))
    }
}
