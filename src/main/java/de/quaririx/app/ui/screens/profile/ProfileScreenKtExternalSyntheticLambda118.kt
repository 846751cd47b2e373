/*
 * Captures a two-argument function and two MutableState values into a no-argument function. Invoke
 * hands all three to one of five targets fixed at construction: selectors 0 to 3 each pick their
 * own target and any other value picks the last one.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

// Synthetic lambda shared by several call sites; $r8$classId selects which body runs.
class `ProfileScreenKt$$ExternalSyntheticLambda118` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function2<*, *, *>?
    @JvmField val `f$1`: MutableState<*>?
    @JvmField val `f$2`: MutableState<*>?

    constructor(function: Function2<*, *, *>?, state: MutableState<*>?, state1: MutableState<*>?, i: Int) {
        // The selector is not range-checked, so a mistaken value reaches the final ProfileScreenKt
        // target instead of failing.
        `$r8$classId` = i
        `f$0` = function
        `f$1` = state
        `f$2` = state1
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // Every branch passes the fields in the same order: f$1 first, then the function
                // f$0, then f$2. This differs from the constructor's order of function, state,
                // state1.
                val state = `f$2`
                val function = `f$0`
                ProfileScreenKt.`$r8$lambda$RDCzVdxfDkZcZtD9DPFk6mqRhtk`(`f$1`, function, state)
            }
            1 -> {
                val state = `f$2`
                val function = `f$0`
                `AvatarCreatorScreenKt$AvatarCreatorSheet$1`.`$r8$lambda$DS5dAxZkKr_KvvBoebr0Fl1oPE0`(`f$1`,
                    function, state)
            }
            2 -> {
                val state = `f$2`
                val function = `f$0`
                `ParentalControlScreenKt$ParentalControlSheet$2`.`$r8$lambda$oxyCa0zSrw30ITMzUMckqshJMJk`(`f$1`,
                    function, state)
            }
            3 -> {
                val state = `f$2`
                val function = `f$0`
                `ProfileScreenKt$CreatorVerificationSheet$1`.`$r8$lambda$Dk2t613H1HAJXwb_PD_kE7RMvR0`(`f$1`,
                    function, state)
            }
            else -> {
                val state = `f$2`
                val function = `f$0`
                ProfileScreenKt.`$r8$lambda$AGRjDQQB6VJFYjtqsnc9WfpXWMI`(`f$1`, function, state)
            }
        }
    }
}
