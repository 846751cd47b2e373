package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda34`(
    state: CommunityUiState,
    function: Function1<*, *>,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: CommunityUiState = state
    @JvmField val `f$1`: Function1<*, *> = function

    /**
     * Any id other than 0 runs the second body. The argument must be a LazyListScope, or the cast
     * throws before either body runs.
     */
    override fun invoke(o: Any?): Any? {
        val i = `$r8$classId`
        val scope = o as LazyListScope
        return when (i) {
            0 -> CommunityScreenKt.`$r8$lambda$xkzJudsnG_wcoBmWVFdOMn6avWA`(`f$0`, `f$1`, scope)
            else -> CommunityScreenKt.`$r8$lambda$fV_xZxx574EM8WNd5j5NJvf5bKo`(`f$0`, `f$1`, scope)
        }
    }
}
