package de.quaririx.app.ui.screens.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The age rating chosen for a post, in FSK and media form. */
class FskStufeTest {

    @Test
    fun ratingsMapBothWaysAndUnknownOnesAreRefused() {
        assertEquals("12", FskStufe.zuFsk(" 13+ "))
        assertEquals("13+", FskStufe.zuMedienStufe("12"))
        assertNull(FskStufe.zuFsk("6"))
        assertNull(FskStufe.zuMedienStufe(null))
        assertTrue(FskStufe.istNsfw("18+"))
        assertFalse(FskStufe.istNsfw("16"))
    }
}
