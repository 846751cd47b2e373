/*
 * A no-argument action that passes three held states to applyStates when `$r8$classId` is 0,
 * otherwise to StreamSetupScreenStateSetter.apply.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

class StreamSetupScreenExternalSyntheticLambda28(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Both targets get the states in field order f$0, f$1, f$2.
        return when (`$r8$classId`) {
            0 -> applyStates(`f$0`, `f$1`, `f$2`)
            else -> StreamSetupScreenStateSetter.apply(`f$0`, `f$1`, `f$2`)
        }
    }
}
