package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.LookWahl

// Bündelt mehrere Lambdas auf KameraAuswahl; classId wählt den Fall.
class KameraLambdaDispatch(private val auswahl: KameraAuswahl, private val classId: Int) : (Any?) -> Any? {
    /**
     * A classId other than 0 to 2 takes the Map case; a mismatched p1 type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        // "none" removes the look; otherwise the current strength is kept
        0 -> { val id = p1 as String; auswahl.look = if (id == "none") null else LookWahl(id, auswahl.look?.staerke ?: 1f) }
        1 -> { auswahl.effektId = p1 as String }
        2 -> { auswahl.look = auswahl.look?.copy(staerke = p1 as Float) }
        else -> { auswahl.glow = p1 as Map<String, Int> }
    }
}
