package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Community

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda155`(
    list: List<*>?,
    community: Community?,
    function1: Function1<*, *>?,
    i: Int,
    i2: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: List<*>? = list
    @JvmField val `f$1`: Community? = community
    @JvmField val `f$2`: Function1<*, *>? = function1
    @JvmField val `f$3`: Int = i
    @JvmField val `$r8$classId`: Int = i2

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val classId = `$r8$classId`
        // Any non-Int second argument, including null, makes the cast fail before either target
        // runs.
        val composer = obj as Composer?
        val result: Any?
        if (classId != 0) {
            // Every nonzero classId takes this branch, not just 1. Only 0 reaches the other
            // target, and both receive the same captures.
            result = CommunityScreenKt.`$r8$lambda$_0SDgoSFP_cy7vyADYbtER1qSDg`(`f$0`, `f$1`, `f$2`, `f$3`, composer, obj2 as Int)
        } else {
            result = CommunityScreenKt.`$r8$lambda$yIkz1IMis9wjaw4P_8dL_ei74_w`(`f$0`, `f$1`, `f$2`, `f$3`, composer, obj2 as Int)
        }
        return result
    }
}
