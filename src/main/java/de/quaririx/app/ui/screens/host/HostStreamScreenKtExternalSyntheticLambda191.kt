/*
 * Captures a HostStreamViewModel and one MutableState as a no-argument callback. Its invoke passes
 * both, view model first, to one of two HostStreamScreenKt functions.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

class `HostStreamScreenKt$$ExternalSyntheticLambda191` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: HostStreamViewModel?
    @JvmField val `f$1`: MutableState<*>?

    constructor(hostStreamViewModel: HostStreamViewModel?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = hostStreamViewModel
        this.`f$1` = mutableState
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            // Only 0 selects the first target; 1 and every other value select the second.
            0 -> HostStreamScreenKt.`$r8$lambda$8SKG7j3D1gLmOss_8Uwsmz9LaYg`(this.`f$0`, this.`f$1`)
            else -> HostStreamScreenKt.`$r8$lambda$Xk_ZyqiJp_3ZyWdpT3ZaFCiAd54`(this.`f$0`, this.`f$1`)
        }
    }
}
