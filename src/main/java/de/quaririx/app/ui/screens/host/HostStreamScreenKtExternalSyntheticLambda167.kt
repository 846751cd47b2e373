/*
 * Pairs a StreamSession with a MutableState as a no-argument callback that runs one of five
 * HostStreamScreenKt functions. Selectors 0 to 3 each have their own target, and any other value
 * reaches the fifth.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

class `HostStreamScreenKt$$ExternalSyntheticLambda167` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: StreamSession?
    @JvmField val `f$1`: MutableState<*>?

    constructor(streamSession: StreamSession?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = streamSession
        this.`f$1` = mutableState
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            // In every branch the arguments go out state first and session second, the reverse of
            // field order.
            0 -> HostStreamScreenKt.`$r8$lambda$7Lqjpi_EIWfVhk6Uf9ezTydTjOQ`(this.`f$1`, this.`f$0`)
            1 -> HostStreamScreenKt.`$r8$lambda$_xss8LzDqDP08f6tEPkyPDqHdpM`(this.`f$1`, this.`f$0`)
            2 -> HostStreamScreenKt.`$r8$lambda$WGXEhlnnOUbE_rP86aD_EKrpfdM`(this.`f$1`, this.`f$0`)
            3 -> HostStreamScreenKt.`$r8$lambda$amLXw8DNoTd_Mg9XMepijjz5TK4`(this.`f$1`, this.`f$0`)
            else -> HostStreamScreenKt.`$r8$lambda$SA_bOWHejYHubStKjTHupepll0Y`(this.`f$1`, this.`f$0`)
        }
    }
}
