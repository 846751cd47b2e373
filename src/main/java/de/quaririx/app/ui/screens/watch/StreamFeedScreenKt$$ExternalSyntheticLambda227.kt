/*
 * Stores a FeedProfileUi, two callbacks, an action, a Modifier and two Ints. It forwards all
 * seven, then the Composer and Int it receives, to one of two StreamFeedScreenKt functions with
 * the same argument list: id 0 selects the first and any other id the second.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda227` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: FeedProfileUi
    @JvmField val `f$1`: Function1<*, *>
    @JvmField val `f$2`: Function1<*, *>
    @JvmField val `f$3`: Function0<*>
    @JvmField val `f$4`: Modifier
    @JvmField val `f$5`: Int
    @JvmField val `f$6`: Int

    constructor(
        ui: FeedProfileUi,
        callback: Function1<*, *>,
        otherCallback: Function1<*, *>,
        action: Function0<*>,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
        classId: Int
    ) {
        // The caller supplies the id as the last parameter, so this one constructor can reach
        // either target.
        `$r8$classId` = classId
        `f$0` = ui
        `f$1` = callback
        `f$2` = otherCallback
        `f$3` = action
        `f$4` = modifier
        `f$5` = changed
        `f$6` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Arguments that are not a Composer and an Int fail at these casts before either target
        // runs.
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$0_zv3MFd0BmsUJAgtzFfJp3qkdM`(
                `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composer, flags
            )
            else -> StreamFeedScreenKt.`$r8$lambda$Z4nmEtJasHmN8Z6rQm0_MyyEoaE`(
                `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composer, flags
            )
        }
    }
}
