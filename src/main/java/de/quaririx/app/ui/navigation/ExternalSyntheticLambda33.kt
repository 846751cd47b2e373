/*
 * Combines one captured value with one call-time argument and passes both to one of two targets
 * chosen by id. Id 0 treats the capture as a List and the argument as a LazyListScope. Any other
 * id treats them as a NavBackStackEntry and a NavOptionsBuilder.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder

/** One-argument lambda over one captured value; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda33` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?

    constructor(captured: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = captured
    }

    override fun invoke(arg: Any?): Any? {
        val classId = `$r8$classId`
        val captured = `f$0`
        // Only 0 is tested, so every nonzero id, not just 1, takes the second branch.
        return when (classId) {
            0 -> BottomNavBarKt.`$r8$lambda$PClEyd7kPWR6gc3FkCJhntmKk58`(captured as List<*>?, arg as LazyListScope?)
            else -> `AppNavHostKt$AppNavHost$5$1$1$34$1$1`.`$r8$lambda$9RhpXOMGL2f6S3Lp3fy90DLZV1s`(
                captured as NavBackStackEntry?,
                arg as NavOptionsBuilder?
            )
        }
    }
}
