package de.quaririx.app

import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel
import de.quaririx.app.ui.screens.profiltyp.ProfilTypZustand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The profile-type dialog ("Platin zeigen") lists the creator types; switching one on
 * needs Platin. Through ProfilTypViewModel as MainActivity's Hilt graph builds it, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTypeJobTest : BackendJobTest() {
    @Test
    fun theDialogListsTheTypes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        register(provider[AuthViewModel::class.java], "mia")

        val typen = provider[ProfilTypViewModel::class.java]
        typen.laden()
        waitUntil("types") { typen.zustand.value is ProfilTypZustand.Bereit }
        val stand = (typen.zustand.value as ProfilTypZustand.Bereit).stand
        assertEquals(listOf("dj", "sonstiges", "model"), stand.typen.map { it.typ })
        assertEquals(listOf("kein_platin", "kein_platin", "kein_platin"), stand.typen.map { it.grund })

        // Without Platin the server refuses; the dialog then points to Platin.
        typen.setzen("dj", true)
        waitUntil("refused") { typen.fehler.value != null }
        assertEquals("kein_platin", typen.fehler.value!!.code)
    }
}
