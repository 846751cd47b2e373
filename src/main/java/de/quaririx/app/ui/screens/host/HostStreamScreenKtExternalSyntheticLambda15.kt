/*
 * Binds a one-argument function, a PeerInfo and a MutableState into a no-argument callback. When
 * run, it calls one of three HostStreamScreenKt functions with those three values in field order.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.PeerInfo

class `HostStreamScreenKt$$ExternalSyntheticLambda15` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$1`: PeerInfo?
    @JvmField val `f$2`: MutableState<*>?

    constructor(function1: Function1<*, *>?, peerInfo: PeerInfo?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = function1
        this.`f$1` = peerInfo
        this.`f$2` = mutableState
    }

    override fun invoke(): Any? {
        // Selectors 0 and 1 have fixed targets; every other value takes the last branch, so the
        // dispatch itself rejects no selector.
        return when (this.`$r8$classId`) {
            0 -> HostStreamScreenKt.`$r8$lambda$7SiubCdM3qAV_oQ1G9aeb8rIsoc`(this.`f$0`, this.`f$1`, this.`f$2`)
            1 -> HostStreamScreenKt.`$r8$lambda$w0GeMPlxj8bVvmXggMsrrJaRRAY`(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> HostStreamScreenKt.`$r8$lambda$iWvkd1_Q4V4mnHq42A4ytk4hSpM`(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}
