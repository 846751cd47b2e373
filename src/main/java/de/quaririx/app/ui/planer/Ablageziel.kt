package de.quaririx.app.ui.planer

import java.time.LocalDate

/** Wohin ein abgelegter Eintrag gehängt wird. */
sealed class Ablageziel {
    /**
     * Dateless target; a when over Ablageziel must cover both.
     */
    object Ablage : Ablageziel()
    /**
     * Targets for the same day compare equal.
     */
    data class Tag(val tag: LocalDate) : Ablageziel()
}
