/*
 * Captures a nullable Int, a Context and a MutableState and passes them unchanged to one of two
 * StreamFeedScreenKt functions: the first for id 0 and the second for any other id.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.MutableState

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda239` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    /**
     * May be null. No null check happens here, and the value is forwarded as it is.
     */
    @JvmField val `f$0`: Int?
    @JvmField val `f$1`: Context
    @JvmField val `f$2`: MutableState<*>

    constructor(value: Int?, context: Context, state: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$0` = value
        `f$1` = context
        `f$2` = state
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$I_or90Js2JF9Avc45W1PqTr5Vb0`(`f$0`, `f$1`, `f$2`)
            else -> StreamFeedScreenKt.`$r8$lambda$4Z8EqAcvfCDk_ctFRVeSEnEX9rI`(`f$0`, `f$1`, `f$2`)
        }
    }
}
