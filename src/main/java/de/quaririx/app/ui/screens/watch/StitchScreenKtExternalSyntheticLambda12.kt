/*
 * Wraps one of three eight-value captures into a single-argument Function1, and each constructor
 * records through $r8$classId which capture it received. The three captures have different types,
 * so most slots are typed Any and the constructors put the same kind of value in different slots.
 * invoke casts each slot back to the type its branch expects and adds the incoming argument as the
 * last parameter. The selector and the slot layout must agree, because a mismatch fails with
 * ClassCastException at invoke.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.screens.gaming.GamingWeekScreenKt
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel
import kotlinx.coroutines.CoroutineScope

// Shared lambda holder: each constructor fixes $r8$classId and the captured values it stores.
public class `StitchScreenKt$$ExternalSyntheticLambda12` : Function1<Any?, Any?> {
    /**
     * The constructor that ran fixes this value: 2, 1 or 0 in declaration order. invoke treats any
     * value other than 0 or 1 as 2.
     */
    @JvmField public val `$r8$classId`: Int
    @JvmField public val `f$6`: Any
    @JvmField public val `f$3`: Any
    @JvmField public val `f$0`: Any
    @JvmField public val `f$7`: Any
    @JvmField public val `f$4`: Any
    @JvmField public val `f$5`: Any
    /**
     * f$1 and f$2 are the only slots typed MutableState in every layout, so invoke passes them on
     * without a cast.
     */
    @JvmField public val `f$1`: MutableState<*>
    @JvmField public val `f$2`: MutableState<*>

    public constructor(
        s: String,
        function: Function0<*>,
        scope: CoroutineScope,
        s1: String,
        model: StreamFeedViewModel,
        s2: String,
        state: MutableState<*>,
        state1: MutableState<*>
    ) {
        `$r8$classId` = 2
        `f$6` = s
        `f$3` = function
        `f$0` = scope
        `f$7` = s1
        `f$4` = model
        `f$5` = s2
        `f$1` = state
        `f$2` = state1
    }

    /**
     * Slot order here differs from parameter order. The second list goes into f$7, the function
     * into f$4 and the third mutable state into f$3, which matches the order in which the gaming
     * week branch reads them back.
     */
    public constructor(
        list: List<*>,
        list1: List<*>,
        function: Function0<*>,
        state: State<*>,
        model: GamingWeekViewModel,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>
    ) {
        `$r8$classId` = 1
        `f$0` = list
        `f$7` = list1
        `f$4` = function
        `f$5` = state
        `f$6` = model
        `f$1` = state1
        `f$2` = state2
        `f$3` = state3
    }

    /**
     * The layout follows parameter order straight through f$0 to f$7, and the stream feed model
     * and string from the other constructor appear here as a clips feed model and a Context
     * instead.
     */
    public constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        model: ClipsFeedViewModel,
        context: Context,
        s: String,
        state3: MutableState<*>
    ) {
        `$r8$classId` = 0
        `f$0` = scope
        `f$1` = state
        `f$2` = state1
        `f$3` = state2
        `f$4` = model
        `f$5` = context
        `f$6` = s
        `f$7` = state3
    }

    /**
     * p0 is cast according to the branch: to a String for selector 0, to a LazyListScope for 1 and
     * to a Boolean otherwise. A null or wrongly typed argument throws before the target runs.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$54D_o1SyKr6xd6H2SPgMv05QeAI`(
                `f$0` as CoroutineScope, `f$1`, `f$2`, `f$3` as MutableState<*>, `f$4` as ClipsFeedViewModel,
                `f$5` as Context, `f$6` as String, `f$7` as MutableState<*>, p0 as String
            )
            1 -> GamingWeekScreenKt.`$r8$lambda$x6ttP35CUL6JZ3gFuBVxB5_JVcA`(
                `f$0` as List<*>, `f$7` as List<*>, `f$4` as Function0<*>, `f$5` as State<*>,
                `f$6` as GamingWeekViewModel, `f$1`, `f$2`, `f$3` as MutableState<*>, p0 as LazyListScope
            )
            else -> StreamFeedScreenKt.`$r8$lambda$qV7CnnIXL_Swib7NG5kvw8hPf70`(
                `f$6` as String, `f$3` as Function0<*>, `f$0` as CoroutineScope, `f$7` as String,
                `f$4` as StreamFeedViewModel, `f$5` as String, `f$1`, `f$2`, p0 as Boolean
            )
        }
    }
}
