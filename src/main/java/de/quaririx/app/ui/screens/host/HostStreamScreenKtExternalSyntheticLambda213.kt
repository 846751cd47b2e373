/*
 * Holds a StreamSession, a DuetInvite and a MutableState as a no-argument callback. Its invoke
 * forwards all three, in field order, to one of two HostStreamScreenKt functions chosen by
 * $r8$classId.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession

class `HostStreamScreenKt$$ExternalSyntheticLambda213` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: StreamSession?
    @JvmField val `f$1`: MediasoupSignaling.DuetInvite?
    @JvmField val `f$2`: MutableState<*>?

    constructor(streamSession: StreamSession?, duetInvite: MediasoupSignaling.DuetInvite?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = streamSession
        this.`f$1` = duetInvite
        this.`f$2` = mutableState
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            // Selector 0 runs the first target; any other value, negatives included, runs the
            // second, so the dispatch rejects no selector.
            0 -> HostStreamScreenKt.`$r8$lambda$fu4e0XZAaXNkS2eQAEKvVmB9W4Q`(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> HostStreamScreenKt.`$r8$lambda$P0uNqBGoyLk8ZYx4jMHx1_szXj0`(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}
