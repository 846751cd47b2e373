/*
 * Forwards two Ints, one object slot and two more Ints, followed by the Composer and Int it
 * receives, to StreamFeedScreenKt for id 0 or to UniverseScreenKt for any other id. Each
 * constructor fixes its own id: the form ending in a Modifier sets 0 and the form starting with a
 * Community sets 1. f$2 is typed Any because it holds either the Modifier or the Community.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.screens.universe.UniverseScreenKt

// Shared lambda class; `$r8$classId` selects which body runs and how `f$2` is read.
class `StreamFeedScreenKt$$ExternalSyntheticLambda20` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: Int
    @JvmField val `f$2`: Any
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: Int

    /**
     * The Modifier is the last parameter here but the third argument in branch 0, while changed
     * and defaults move into f$3 and f$4.
     */
    constructor(first: Int, second: Int, changed: Int, defaults: Int, modifier: Modifier) {
        `$r8$classId` = 0
        `f$0` = first
        `f$1` = second
        `f$2` = modifier
        `f$3` = changed
        `f$4` = defaults
    }

    /**
     * The Community is the first parameter and is also passed first in the UniverseScreenKt call.
     */
    constructor(community: Community, first: Int, second: Int, changed: Int, defaults: Int) {
        `$r8$classId` = 1
        `f$2` = community
        `f$0` = first
        `f$1` = second
        `f$3` = changed
        `f$4` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$AvQf1frKrAr5aZl4ySTjLCxixvo`(
                `f$0`, `f$1`, `f$2` as Modifier, `f$3`, `f$4`, composer, flags
            )
            else -> UniverseScreenKt.`$r8$lambda$bqvVHCdXCFD6u8JMubINCR6WYjI`(
                `f$2` as Community, `f$0`, `f$1`, `f$3`, `f$4`, composer, flags
            )
        }
    }
}
