/*
 * Turns one captured value into a call with no arguments. invoke casts the value to the type its
 * target needs and returns what that target returns.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.functions.Function0

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class `PlanerScreenKt$$ExternalSyntheticLambda0`(
    private val value0: Any?,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 2 are matched exactly. Every other id, negative ones included, takes the last
        // branch, so value0 must then be a MediumZeile or the cast throws.
        return when (classId) {
            0 -> mutableStateListOf<PlanerSeite>(PlanerSeite.Kalender).apply {
                // A null or unknown ziel leaves just the calendar.
                when (value0 as String?) {
                    "archiv" -> add(PlanerSeite.Archiv)
                    "neu" -> add(PlanerSeite.Editor(id = null))
                    "einstellungen" -> add(PlanerSeite.Einstellungen)
                }
            }
            1 -> (value0 as PlanerArchivViewModel).laden()
            2 -> { (value0 as ZiehZustand).gezogen = null }
            else -> mutableStateOf((value0 as MediumZeile).medium?.altText ?: "")
        }
    }
}
