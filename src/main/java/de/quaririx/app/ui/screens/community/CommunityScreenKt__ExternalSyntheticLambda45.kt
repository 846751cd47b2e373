/*
 * Passes one captured list and the call's argument to one of three top-level functions, chosen by
 * an integer fixed at construction; ids 0 and 1 expect a LazyListScope, any other id a DrawScope.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.drawscope.DrawScope

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda45`(
    list: List<*>,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: List<*> = list

    override fun invoke(o: Any?): Any? {
        val i = `$r8$classId`
        val list = `f$0`
        // A mismatched argument type makes the cast throw ClassCastException.
        return when (i) {
            0 -> CommunityScreenKt.`$r8$lambda$n1P_BV18C__TA5jrb8SgjYgLYS8`(list, o as LazyListScope)
            1 -> CommunityScreenKt.`$r8$lambda$qSGtBW3byW63JdxYG_mwwhv0gBk`(list, o as LazyListScope)
            else -> GlobeExplorerScreenKt.`$r8$lambda$a6uNXewAK5R8xrYIK3ytqodeA4k`(list, o as DrawScope)
        }
    }
}
