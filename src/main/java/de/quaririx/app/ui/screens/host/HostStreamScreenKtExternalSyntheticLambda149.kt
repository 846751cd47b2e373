/*
 * Captures an OrbitEntry and two MutableState holders as a no-argument callback. Its invoke hands
 * the same three values, in the same order, to one of three HostStreamScreenKt functions chosen by
 * $r8$classId.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

class `HostStreamScreenKt$$ExternalSyntheticLambda149` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: OrbitEntry?
    @JvmField val `f$1`: MutableState<*>?
    @JvmField val `f$2`: MutableState<*>?

    constructor(orbitEntry: OrbitEntry?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = orbitEntry
        this.`f$1` = mutableState
        this.`f$2` = mutableState2
    }

    override fun invoke(): Any? {
        // 0 and 1 pick their own targets; any other selector value, such as 2 or -1, reaches the
        // third.
        return when (this.`$r8$classId`) {
            0 -> HostStreamScreenKt.`$r8$lambda$5a28wF_6xlMakPXAM2lC4HUFfos`(this.`f$0`, this.`f$1`, this.`f$2`)
            1 -> HostStreamScreenKt.`$r8$lambda$0dn6kdRnU6sUr73jp9h1FaALuxs`(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> HostStreamScreenKt.`$r8$lambda$ux5y9bfFRvz600m0Uohkx5z1_Ms`(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}
