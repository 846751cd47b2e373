/*
 * Wraps one read-only state handle and two mutable state handles into a no-argument callback.
 * Invoke passes all three, in the same order, to one of two ClipRecorderScreenKt functions, chosen
 * by the integer given at construction.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ClipRecorderScreenKtExternalSyntheticLambda20(
    state: State<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    i: Int,
) : Function0<Any?> {
    // Selects which of the shared lambda bodies runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: State<*> = state
    @JvmField val `f$1`: MutableState<*> = state1
    @JvmField val `f$2`: MutableState<*> = state2

    override fun invoke(): Any? {
        // Only 0 picks the first target; any other value, such as 1 or -5, falls to the else
        // branch.
        when (`$r8$classId`) {
            0 -> {
                val state = `f$2`
                return ClipRecorderScreenKt.`$r8$lambda$i2EZZ7byf307bC_QJ5WU9G2fNuk`(`f$0`, `f$1`, state)
            }
            else -> {
                val state = `f$2`
                return ClipRecorderScreenKt.`$r8$lambda$fPd4g48G7g4v_MLwZkqyuTCW2FQ`(`f$0`, `f$1`, state)
            }
        }
    }
}
