package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Channel

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda172`(
    list: List<*>?,
    channel: Channel?,
    function1: Function1<*, *>?,
    i: Int,
    i2: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: List<*>? = list
    @JvmField val `f$1`: Channel? = channel
    @JvmField val `f$2`: Function1<*, *>? = function1
    @JvmField val `f$3`: Int = i
    @JvmField val `$r8$classId`: Int = i2

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val classId = `$r8$classId`
        // The second argument must be a non-null Int, or the cast throws.
        val composer = obj as Composer?
        val result: Any?
        if (classId != 0) {
            // Any nonzero classId selects this target. Both branches get identical arguments.
            result = CommunityScreenKt.`$r8$lambda$y9Vr6GyyMilB8JjSA3uPzE4RsDE`(`f$0`, `f$1`, `f$2`, `f$3`, composer, obj2 as Int)
        } else {
            result = CommunityScreenKt.`$r8$lambda$cQ0bK1Jsw3_3FkVdsfOBznRKjgQ`(`f$0`, `f$1`, `f$2`, `f$3`, composer, obj2 as Int)
        }
        return result
    }
}
