/*
 * Pairs a callback with a MutableState so that a later no-argument call can reach one of three
 * targets with both. The id fixed at construction is the only input that changes the target, and
 * invoke returns whatever that target returns.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState

/** No-argument lambda over a captured callback and state; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda21` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function0<*>?
    @JvmField val `f$1`: MutableState<*>?

    constructor(function: Function0<*>?, state: MutableState<*>?, classId: Int) {
        // Ids 0 and 1 pick their own targets; 2 and every other value select the MainScreen$24
        // target.
        `$r8$classId` = classId
        `f$0` = function
        `f$1` = state
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> BottomNavBarKt.`$r8$lambda$B6rynl8jO3fNCI1mMbwZNz7MYK4`(`f$0`, `f$1`)
            1 -> `BottomNavBarKt$MainScreen$18`.`$r8$lambda$OnL3STq2AEdDRwdf1YUKVLmvp0w`(`f$0`, `f$1`)
            else -> `BottomNavBarKt$MainScreen$24`.`$r8$lambda$uxkHom7WdkT1MBikJlratHxy2oU`(`f$0`, `f$1`)
        }
    }
}
