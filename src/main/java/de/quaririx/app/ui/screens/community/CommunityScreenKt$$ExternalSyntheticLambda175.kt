package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda175`(
    list: List<*>?,
    str: String?,
    function1: Function1<*, *>?,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField val `f$0`: List<*>? = list
    @JvmField val `f$1`: String? = str
    @JvmField val `f$2`: Function1<*, *>? = function1
    @JvmField val `$r8$classId`: Int = i

    override fun invoke(obj: Any?): Any? {
        val classId = `$r8$classId`
        // The cast accepts null, so a null scope is forwarded as is.
        val scope = obj as LazyListScope?
        val result: Any?
        if (classId != 0) {
            // Any nonzero classId routes here, and only 0 reaches the CommunityScreenKt target.
            // Both receive the same list, string and callback.
            result = `CommunityScreenKt$BottomActionBar$9$3`.`$r8$lambda$qfKE7ETi0W2to20pAdbjStIzE6M`(`f$0`, `f$1`, `f$2`, scope)
        } else {
            result = CommunityScreenKt.`$r8$lambda$vc9KRfX_8UwSPWOt2f9fuptBMAI`(`f$0`, `f$1`, `f$2`, scope)
        }
        return result
    }
}
