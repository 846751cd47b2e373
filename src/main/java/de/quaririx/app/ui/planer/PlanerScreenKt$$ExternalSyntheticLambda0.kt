/*
 * Turns one captured value into a call with no arguments. invoke casts the value to the type its
 * target needs and returns what that target returns.
 */
package de.quaririx.app.ui.planer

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
            0 -> PlanerScreenKt.`$r8$lambda$JhEG3p6mBn8Tuo312HUwJohQTB4`(
                value0 as String,
            )
            1 -> `PlanerArchivScreenKt$PlanerArchivScreen$4`.`$r8$lambda$XdfPY1tHR_U7udbvHdL15VIo4ZE`(
                value0 as PlanerArchivViewModel,
            )
            2 -> `PlanerBausteineKt$ziehbar$1$2$1`.`$r8$lambda$6OHA0XhznhEFntOMwzqLFexFrtk`(
                value0 as ZiehZustand,
            )
            else -> BeitragMedienKt.`$r8$lambda$X_BjH_GfsyrEZG6vhz3X_oxPeVU`(
                value0 as MediumZeile,
            )
        }
    }
}
