/*
 * Adapts a Modifier, a Boolean and two Ints to the (Composer, Int) call shape, passing the stored
 * values first and the composer and Int last. The constructor overload fixes the target: the
 * (Modifier, Boolean, ...) form sets id 0 for StreamFeedScreenKt, and the (Boolean, Modifier, ...)
 * form sets id 1 for FeinVideoPauseSymbolKt.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda157` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Modifier
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Int
    @JvmField val `f$3`: Int

    constructor(modifier: Modifier, flag: Boolean, changed: Int, defaults: Int) {
        `$r8$classId` = 0
        `f$0` = modifier
        `f$1` = flag
        `f$2` = changed
        `f$3` = defaults
    }

    /**
     * Only the swapped parameter order tells this overload apart. The fields are stored the same
     * way, so both targets receive the Modifier before the Boolean.
     */
    constructor(flag: Boolean, modifier: Modifier, changed: Int, defaults: Int) {
        `$r8$classId` = 1
        `f$1` = flag
        `f$0` = modifier
        `f$2` = changed
        `f$3` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$TEshS9Gn9Lkrw0r6SP2ToXCpqSQ`(`f$0`, `f$1`, `f$2`, `f$3`, composer, flags)
            else -> FeinVideoPauseSymbolKt.`$r8$lambda$u7guwKdx0D5i244Qz7YZRE2k8W0`(`f$0`, `f$1`, `f$2`, `f$3`, composer, flags)
        }
    }
}
