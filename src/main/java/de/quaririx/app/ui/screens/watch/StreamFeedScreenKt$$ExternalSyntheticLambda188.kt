// DefaultPagerState is internal to the Compose foundation module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.MutableState

// Shared lambda class; `$r8$classId` selects which body runs and how the generic fields are read.
class `StreamFeedScreenKt$$ExternalSyntheticLambda188` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Any
    @JvmField val `f$2`: Any

    /**
     * The id must fit what `f$1` and `f$2` hold. Id 0 expects a DefaultPagerState and a
     * MutableState, and any other id expects two Function0 values. A mismatch throws
     * ClassCastException on invoke, not here.
     */
    constructor(flag: Boolean, first: Any, second: Any, classId: Int) {
        `$r8$classId` = classId
        `f$0` = flag
        `f$1` = first
        `f$2` = second
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$ShvAAQoHXVMkCv_V_GN86P8odWg`(
                `f$0`, `f$1` as DefaultPagerState, `f$2` as MutableState<*>
            )
            else -> `WatchScreenKt$CommunityJoinBottomSheet$1`.`$r8$lambda$GmPh7KMoonk334mRbHv64pzclVs`(
                `f$0`, `f$1` as Function0<*>, `f$2` as Function0<*>
            )
        }
    }
}
