/*
 * Captures a list and a callback. When called with a LazyListScope, it passes list, callback and
 * scope to a StreamFeedScreenKt function for id 0, or to `StreamFeedScreenKt$FeedUserShopSheet$1`
 * for any other id.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyListScope

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda165` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: Function1<*, *>

    /**
     * The id sits between the list and the callback in the parameter order, not at the end.
     */
    constructor(list: List<*>, classId: Int, callback: Function1<*, *>) {
        `$r8$classId` = classId
        `f$0` = list
        `f$1` = callback
    }

    override fun invoke(p1: Any?): Any? {
        // The cast runs before the id is checked, so every branch needs a LazyListScope argument.
        val scope = p1 as LazyListScope
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$uOYfXeZWorzMugyLA86q6WtWoQk`(`f$0`, `f$1`, scope)
            else -> `StreamFeedScreenKt$FeedUserShopSheet$1`.`$r8$lambda$b6M1P_TH4L2lTgy1yYtd_nG2GlA`(`f$0`, `f$1`, scope)
        }
    }
}
