/*
 * Holds one marked room and the elapsed-realtime moment it was marked, so a later check can tell
 * whether a switch to that room closely follows the mark.
 */
package de.quaririx.app.ui.screens.watch

import android.os.SystemClock

object LiveWischUebergang {
    private const val GUELTIG_MS = 2000L

    @Volatile
    private var zeitpunkt = 0L

    @Volatile
    private var zielRaum: String? = null

    fun markiere(raum: String) {
        val pNorm = raum.trim()
        zielRaum = pNorm
        zeitpunkt = SystemClock.elapsedRealtime()
    }

    fun istWischWechsel(raum: String?): Boolean {
        val zr = zielRaum ?: return false
        // Trimmed, case-insensitive match: marking "Abc" makes " abc " count until 2000 ms pass.
        if (raum != null && zr.equals(raum.trim(), ignoreCase = true)) {
            val vergangen = SystemClock.elapsedRealtime() - zeitpunkt
            // A marked switch only counts within GUELTIG_MS.
            if (vergangen in 0L..GUELTIG_MS) {
                return true
            }
        }
        return false
    }

    fun verwerfe() {
        zielRaum = null
    }
}
