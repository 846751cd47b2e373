/*
 * Packs a list, a Long and a callback into one Function1 whose single argument is cast by the
 * chosen branch: id 0 expects a LiveZuletztEintrag, id 1 a String, and any other id a
 * LazyGridScope, always passed after the three stored values.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.LazyGridScope
import de.quaririx.app.ui.screens.watch.live.LiveZuletztEintrag

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda119` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: Long
    @JvmField val `f$2`: Function1<*, *>

    constructor(list: List<*>, value: Long, callback: Function1<*, *>, classId: Int) {
        `$r8$classId` = classId
        `f$0` = list
        `f$1` = value
        `f$2` = callback
    }

    /**
     * A wrong argument type for the chosen id throws ClassCastException at the cast, before any
     * target is called.
     */
    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$egHc0gddx72s_P83e4U9LCCz9AQ`(`f$0`, `f$1`, `f$2`, p1 as LiveZuletztEintrag)
            1 -> StreamFeedScreenKt.`$r8$lambda$IKwT7QieVw1U5I0ZmpQZC1cG4Xs`(`f$0`, `f$1`, `f$2`, p1 as String)
            else -> StreamFeedScreenKt.`$r8$lambda$7uTAPZqkr1bOHdCd2VIgpWig7LE`(`f$0`, `f$1`, `f$2`, p1 as LazyGridScope)
        }
    }
}
