package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda5`(
    list: List<*>,
    i: Int,
    function: Function1<*, *>
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: List<*> = list
    /**
     * The same captured function goes unchanged to every branch, alongside the list.
     */
    @JvmField val `f$1`: Function1<*, *> = function

    override fun invoke(o: Any?): Any? {
        // The cast depends on the id: 1 expects a LazyGridScope and all others a LazyListScope.
        // Any id above 2, or negative, runs the last branch instead of failing.
        when (`$r8$classId`) {
            0 -> {
                val scope = o as LazyListScope
                return CommunityScreenKt.`$r8$lambda$SNkV7kpjkG3ePUNpmG15eFRgIP0`(`f$0`, `f$1`, scope)
            }
            1 -> {
                val scope = o as LazyGridScope
                return CommunityScreenKt.`$r8$lambda$vjKbLGVOtG_1BKiJSiOTk_IAZCs`(`f$0`, `f$1`, scope)
            }
            2 -> {
                val scope = o as LazyListScope
                return CommunityScreenKt.`$r8$lambda$mpE3UJutzfvg6Wfp2quhK_wCi8g`(`f$0`, `f$1`, scope)
            }
            else -> {
                val scope = o as LazyListScope
                return LiteCommunityScreenKt.`$r8$lambda$Xm2MMlrRLfj_tfRbRJg4_lIcLa4`(`f$0`, `f$1`, scope)
            }
        }
    }
}
