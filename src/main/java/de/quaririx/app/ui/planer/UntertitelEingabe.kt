/*
 * Holds one subtitle cue as editable second strings, turns them into milliseconds, validates them
 * and builds an Untertitel; aus converts back via sekText.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.Untertitel
import kotlin.math.roundToInt

/** Eine Cue-Zeile im Editor; Sekunden als Text für eine freundliche Eingabe. */
data class UntertitelEingabe(
    val start: String,
    val ende: String,
    val text: String,
) {
    /**
     * Comma or dot decimals both parse, so "1,5" gives 1500 ms, rounded to whole milliseconds;
     * unparsable text yields null.
     */
    fun startMs(): Long? = start.replace(',', '.').toDoubleOrNull()?.let { (it * 1000).roundToInt().toLong() }

    fun endeMs(): Long? = ende.replace(',', '.').toDoubleOrNull()?.let { (it * 1000).roundToInt().toLong() }

    /** Gültig: Zeiten gesetzt, Ende nach Start, Text vorhanden, im Dauer-Rahmen. */
    fun gueltig(dauerMs: Long?): Boolean {
        val a = startMs() ?: return false
        val b = endeMs() ?: return false
        if (a < 0 || b <= a || text.isBlank()) return false
        // Only a start at or beyond a known positive duration fails; the end may exceed it.
        if (dauerMs != null && dauerMs > 0 && a >= dauerMs) return false
        return true
    }

    fun alsUntertitel(): Untertitel? {
        val a = startMs() ?: return null
        val b = endeMs() ?: return null
        // Null only when a time fails to parse; ordering and blank text are checked solely by
        // gueltig.
        return Untertitel(a, b, text.trim())
    }

    companion object {
        fun aus(u: Untertitel) = UntertitelEingabe(sekText(u.startMs), sekText(u.endeMs), u.text)
    }
}
