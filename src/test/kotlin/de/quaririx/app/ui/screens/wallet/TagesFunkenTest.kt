/*
 * Checks TagesFunken's evaluation of a daily claim and its time label. Also checks
 * FunkenUmwandlung's conversion result and its rule for dropping a key. AppTexte's test resolver
 * joins each resource id and its arguments with |, so texts can be compared as strings.
 */
package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The daily Funken claim and the Funken conversion answers. */
class TagesFunkenTest {

    @Before fun texte() { AppTexte.testAufloeser = { id, args -> (listOf(id) + args).joinToString("|") } }
    @After fun zurueck() { AppTexte.testAufloeser = null }

    @Test
    fun onlyAddedFunkenCountAsAClaim() {
        // Five added Funken give the plus text with 5, a balance reload and a disabled button.
        val plus = TagesFunken.auswerten(addiert = 5, abgeholtHeute = null)
        assertEquals("${R.string.tages_funken_plus_n}|5", plus.text)
        assertTrue(plus.guthabenNeuLaden && plus.knopfAus)
        // A claim already made today counts as nothing added, whatever addiert says.
        assertEquals(TagesFunken.auswerten(5, abgeholtHeute = true), TagesFunken.auswerten(0, null))
        // Nothing added means no balance reload.
        assertFalse(TagesFunken.auswerten(0, null).guthabenNeuLaden)
        // A missing count falls back to the received text.
        assertEquals("${R.string.tages_funken_plus50_received}", TagesFunken.auswerten(null, null).text)
    }

    @Test
    fun claimTimeReadsEpochsAndTimestamps() {
        val utc = ZoneId.of("UTC")
        // Epoch seconds and epoch milliseconds give the same time.
        assertEquals("22:13", TagesFunken.uhrzeit("1700000000", utc))
        assertEquals("22:13", TagesFunken.uhrzeit("1700000000000", utc))
        // A time with an offset is moved into the given zone, while one without an offset is read
        // as it stands.
        assertEquals("06:05", TagesFunken.uhrzeit("2024-05-01T08:05:00+02:00", utc))
        assertEquals("08:05", TagesFunken.uhrzeit("2024-05-01 08:05:00", utc))
        // Unreadable or blank text gives null.
        assertNull(TagesFunken.uhrzeit("gestern", utc))
        assertNull(TagesFunken.uhrzeit("  ", utc))
    }

    @Test
    fun conversionFailsOnlyWhenDoneOrRefused() {
        // A conversion already done fails with BEREITS, and a refusal fails too. Two nulls count
        // as success.
        assertEquals(FunkenUmwandlung.Ergebnis(FunkenUmwandlung.BEREITS, false), FunkenUmwandlung.auswerten(true, true))
        assertFalse(FunkenUmwandlung.auswerten(null, false).erfolg)
        assertTrue(FunkenUmwandlung.auswerten(null, null).erfolg)
        // The key is dropped on 422, but not on 500 or when there is no status.
        assertTrue(FunkenUmwandlung.schluesselVerwerfen(ohneKey = false, serverStatus = 422))
        assertFalse(FunkenUmwandlung.schluesselVerwerfen(ohneKey = false, serverStatus = 500))
        assertFalse(FunkenUmwandlung.schluesselVerwerfen(ohneKey = false, serverStatus = null))
    }
}
