/*
 * Captures a FeedStatusItem, a callback and a MutableState and passes them as item, callback,
 * state to one of two StreamFeedScreenKt functions. The constructor used decides which: the
 * callback-first form sets id 0 and the item-first form sets id 1.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda197` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: FeedStatusItem
    @JvmField val `f$0`: Function1<*, *>
    @JvmField val `f$2`: MutableState<*>

    constructor(item: FeedStatusItem, callback: Function1<*, *>, state: MutableState<*>) {
        `$r8$classId` = 1
        `f$1` = item
        `f$0` = callback
        `f$2` = state
    }

    constructor(callback: Function1<*, *>, item: FeedStatusItem, state: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = callback
        `f$1` = item
        `f$2` = state
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            // Both branches pass f$1 first, whatever the constructor order, so the item always
            // leads the arguments.
            0 -> StreamFeedScreenKt.`$r8$lambda$IedxWma3P0q_nYo06xQIDnzso48`(`f$1`, `f$0`, `f$2`)
            else -> StreamFeedScreenKt.`$r8$lambda$dgN4T4i6YOEOleMwsyO9f6H_aFs`(`f$1`, `f$0`, `f$2`)
        }
    }
}
