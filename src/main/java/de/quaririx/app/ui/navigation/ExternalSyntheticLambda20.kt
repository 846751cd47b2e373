/*
 * Captures two MutableState values and, when called with no argument, passes both to one of three
 * targets chosen by the id. The states are passed on as the same objects, so any change a target
 * makes to them is seen by every other holder of those states.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState

/** No-argument lambda over two captured states; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda20` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MutableState<*>?
    @JvmField val `f$1`: MutableState<*>?

    constructor(state: MutableState<*>?, otherState: MutableState<*>?, classId: Int) {
        // Any id other than 0 or 1 selects the last target.
        `$r8$classId` = classId
        `f$0` = state
        `f$1` = otherState
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> BottomNavBarKt.`$r8$lambda$83OY9TSre_ajr6JuSIE8c4wwyM8`(`f$0`, `f$1`)
            1 -> `BottomNavBarKt$MainScreen$18`.`$r8$lambda$JDQo_YixHBYfmDS_2YmJLXjYlG8`(`f$0`, `f$1`)
            else -> `BottomNavBarKt$MainScreen$18`.`$r8$lambda$ZAqCBlUGjWtJkHRx6PkgfiWD5ns`(`f$0`, `f$1`)
        }
    }
}
