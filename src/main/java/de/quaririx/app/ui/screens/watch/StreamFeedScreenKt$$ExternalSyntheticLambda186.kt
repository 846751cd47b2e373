/*
 * Stores seven values in fixed slots. When called with a Composer and an Int, it forwards them to
 * StreamFeedScreenKt, CommunityModerationScreenKt or LiveErlebnisBlaetterKt. Each of the four
 * constructors hard-codes its id: the StreamFeedViewModel form sets 0, the String form 1, the List
 * form 2 and the LiveErlebnisViewModel form 3. The slots f$1, f$2 and f$4 are typed Any, so each
 * branch casts them back to what its constructor stored; f$0, f$3, f$5 and f$6 need no cast.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.remote.LiveRangPlatzResponse
import de.quaririx.app.ui.screens.community.CommunityModerationScreenKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisBlaetterKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel

// Shared lambda class; `$r8$classId` selects which body runs and how the generic fields are read.
class `StreamFeedScreenKt$$ExternalSyntheticLambda186` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Int
    /**
     * Holds the StreamFeedViewModel, the first String, the List or the LiveErlebnisViewModel,
     * depending on the constructor.
     */
    @JvmField val `f$1`: Any
    /**
     * Holds a Function0 for ids 0, 2 and 3, and a String for id 1.
     */
    @JvmField val `f$2`: Any
    @JvmField val `f$3`: Function1<*, *>
    /**
     * Holds a Function1 for id 0, a String for id 1, a Modifier for id 2 and a
     * LiveRangPlatzResponse for id 3.
     */
    @JvmField val `f$4`: Any
    /**
     * f$5 and f$6 always take the constructor's last two Int parameters and are the last stored
     * values passed before the composer.
     */
    @JvmField val `f$5`: Int
    @JvmField val `f$6`: Int

    constructor(
        value: Int,
        model: StreamFeedViewModel,
        action: Function0<*>,
        callback: Function1<*, *>,
        otherCallback: Function1<*, *>,
        changed: Int,
        defaults: Int
    ) {
        `$r8$classId` = 0
        `f$0` = value
        `f$1` = model
        `f$2` = action
        `f$3` = callback
        `f$4` = otherCallback
        `f$5` = changed
        `f$6` = defaults
    }

    /**
     * Id 3 lands in the else branch. Here f$0 takes the fifth parameter, and the call passes it
     * fifth, after the callback.
     */
    constructor(
        model: LiveErlebnisViewModel,
        response: LiveRangPlatzResponse,
        action: Function0<*>,
        callback: Function1<*, *>,
        value: Int,
        changed: Int,
        defaults: Int
    ) {
        `$r8$classId` = 3
        `f$1` = model
        `f$4` = response
        `f$2` = action
        `f$3` = callback
        `f$0` = value
        `f$5` = changed
        `f$6` = defaults
    }

    /**
     * The three Strings go into f$1, f$2 and f$4, and branch 1 reads them back in that order.
     */
    constructor(
        label: String,
        detail: String,
        callback: Function1<*, *>,
        value: Int,
        note: String,
        changed: Int,
        defaults: Int
    ) {
        `$r8$classId` = 1
        `f$1` = label
        `f$2` = detail
        `f$3` = callback
        `f$0` = value
        `f$4` = note
        `f$5` = changed
        `f$6` = defaults
    }

    /**
     * The Modifier goes into f$4, which branch 2 casts back to Modifier.
     */
    constructor(
        list: List<*>,
        value: Int,
        callback: Function1<*, *>,
        action: Function0<*>,
        modifier: Modifier,
        changed: Int,
        defaults: Int
    ) {
        `$r8$classId` = 2
        `f$1` = list
        `f$0` = value
        `f$3` = callback
        `f$2` = action
        `f$4` = modifier
        `f$5` = changed
        `f$6` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (`$r8$classId`) {
            // Branch 0 reads the slots in plain order from f$0 to f$6, which matches this
            // constructor's parameter order.
            0 -> StreamFeedScreenKt.`$r8$lambda$J3a_XC9yJv4P5yhflR1mtvFU1zw`(
                `f$0`, `f$1` as StreamFeedViewModel, `f$2` as Function0<*>, `f$3`, `f$4` as Function1<*, *>,
                `f$5`, `f$6`, composer, flags
            )
            // The Int in f$0 is passed fourth, the same position it has as a parameter of the
            // String constructor.
            1 -> CommunityModerationScreenKt.`$r8$lambda$Uv2orqjwBLiW9gMmctbYBM1Uyug`(
                `f$1` as String, `f$2` as String, `f$3`, `f$0`, `f$4` as String, `f$5`, `f$6`, composer, flags
            )
            // The call restores the List constructor's order (f$1, f$0, f$3, f$2, f$4), so the
            // target receives the values exactly as they were passed in.
            2 -> StreamFeedScreenKt.`$r8$lambda$qtK_QYG6Rj5NQU4ywOTrjgJCYC4`(
                `f$1` as List<*>, `f$0`, `f$3`, `f$2` as Function0<*>, `f$4` as Modifier, `f$5`, `f$6`, composer, flags
            )
            else -> LiveErlebnisBlaetterKt.`$r8$lambda$i4ll3jly_Fj6rb9vEjud0o7Pjgc`(
                `f$1` as LiveErlebnisViewModel, `f$4` as LiveRangPlatzResponse, `f$2` as Function0<*>, `f$3`, `f$0`,
                `f$5`, `f$6`, composer, flags
            )
        }
    }
}
