/*
 * Wraps two lists and a Function1 so that one LazyListScope callback class serves both
 * WatchScreenKt and StreamFeedScreenKt. invoke casts its argument to LazyListScope? and passes the
 * three captured values through unchanged.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyListScope

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda79` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: List<*>?
    @JvmField
    val `f$1`: List<*>?
    @JvmField
    val `f$2`: Function1<*, *>?

    constructor(list: List<*>?, list1: List<*>?, function1: Function1<*, *>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = list
        this.`f$1` = list1
        this.`f$2` = function1
    }

    override fun invoke(obj: Any?): Any? {
        // Only id 0 reaches WatchScreenKt; any other id goes to StreamFeedScreenKt.
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$GaTks_DYevEgly4NZI7V0SiB29g`(
                    this.`f$0`, this.`f$1`, this.`f$2`, obj as LazyListScope?)
            else -> StreamFeedScreenKt.`$r8$lambda$wSv31vpWsyn89izoodguJrYk2r4`(
                    this.`f$0`, this.`f$1`, this.`f$2`, obj as LazyListScope?)
        }
    }
}
