package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import de.quaririx.app.data.model.Community

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda156`(
    list: List<*>?,
    community: Community?,
    function1: Function1<*, *>?,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField val `f$0`: List<*>? = list
    @JvmField val `f$1`: Community? = community
    @JvmField val `f$2`: Function1<*, *>? = function1
    @JvmField val `$r8$classId`: Int = i

    override fun invoke(obj: Any?): Any? {
        val classId = `$r8$classId`
        // The cast accepts null, so a null scope reaches either target unchanged.
        val scope = obj as LazyListScope?
        val result: Any?
        if (classId != 0) {
            // Any nonzero classId calls the LiteCommunityScreenKt target, and 0 calls the
            // CommunityScreenKt one. Both get the same three captures.
            result = LiteCommunityScreenKt.`$r8$lambda$ehA_dJQx8jj3XsdPnQkLCe9k8Zg`(`f$0`, `f$1`, `f$2`, scope)
        } else {
            result = CommunityScreenKt.`$r8$lambda$2ej_hv4kXyMW0gbY61JPyzjWpj8`(`f$0`, `f$1`, `f$2`, scope)
        }
        return result
    }
}
