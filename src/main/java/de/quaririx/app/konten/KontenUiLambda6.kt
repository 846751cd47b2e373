/*
 * Binds one MutableState reference into a no-argument call on one of nine static targets across
 * five screen files. The caller's own state object is forwarded, so whatever a target reads or
 * writes happens on that shared instance, and its result comes straight back from invoke.
 */
package de.quaririx.app.konten

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.components.advent.AdventKalenderKt
import de.quaririx.app.ui.screens.StreamHostScreenV2Kt
import de.quaririx.app.ui.screens.effects.EffectPickerScreenKt
import de.quaririx.app.ui.screens.wavelab.WaveLabScreenKt

/** Gebündelte Lambda-Klasse; [classId] wählt das aufgerufene Ziel. */
class KontenUiLambda6(
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 7 map one to one onto the listed targets; 8 and every other value, negative
        // ones too, go to the last WaveLabScreenKt target.
        return when (classId) {
            0 -> KontenUiKt.`$r8$lambda$_vftUmS8nVJW3QS6UfGys9tNYrM`(state)
            1 -> KontenUiKt.`$r8$lambda$slgpeNQwBYcPk0HFl8L_AHIRh5g`(state)
            2 -> AdventKalenderKt.`$r8$lambda$ypEtLCbGeTCsuMJlo1hy7lFvLBA`(state)
            3 -> StreamHostScreenV2Kt.`$r8$lambda$1SUI2r_f8vHnHIDvHEQ8OYCmRLE`(state)
            4 -> StreamHostScreenV2Kt.`$r8$lambda$AVHNTMLfAkzmgQ_wQF6SzTH_50k`(state)
            5 -> EffectPickerScreenKt.`$r8$lambda$PQrP0DLv1f_RQlbe6DOfupBQNOs`(state)
            6 -> EffectPickerScreenKt.`$r8$lambda$7PDxekQ_cfXeDkOGj8j4ucb6Wco`(state)
            7 -> WaveLabScreenKt.`$r8$lambda$Dp1RKY7FT7TXgD45KNbqPVzt35o`(state)
            else -> WaveLabScreenKt.`$r8$lambda$BkXMunHG3PgPupfK0ZnTPyqniQo`(state)
        }
    }
}
