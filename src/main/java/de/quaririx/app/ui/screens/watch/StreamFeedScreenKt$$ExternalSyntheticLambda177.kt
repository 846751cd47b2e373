/*
 * Stores a list, a Boolean, a Modifier and two Ints, then passes them, followed by the Composer
 * and Int it is called with, to one of two StreamFeedScreenKt functions with the same argument
 * list. Id 0 chooses the first function and every other value the second.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda177` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Modifier
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: Int

    /**
     * The id is the last parameter, so one constructor serves both targets and callers choose the
     * target by this number alone.
     */
    constructor(list: List<*>, flag: Boolean, modifier: Modifier, changed: Int, defaults: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = list
        `f$1` = flag
        `f$2` = modifier
        `f$3` = changed
        `f$4` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$d51OhKYr_kRLpNcTFGcDbwX6iM8`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer, flags)
            else -> StreamFeedScreenKt.`$r8$lambda$ykkDxFi2xCEgu3Z_wVo886GiypY`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer, flags)
        }
    }
}
