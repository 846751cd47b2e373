package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Channel

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda168`(
    channel: Channel?,
    z: Boolean,
    function0: Function0<*>?,
    kanalZeile: KanalZeile?,
    function02: Function0<*>?,
    i: Int,
    i2: Int,
    i3: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: Channel? = channel
    @JvmField val `f$1`: Boolean = z
    /**
     * f$2 and f$4 are both Function0. Swapping them compiles but exchanges the two callbacks.
     */
    @JvmField val `f$2`: Function0<*>? = function0
    @JvmField val `f$3`: KanalZeile? = kanalZeile
    @JvmField val `f$4`: Function0<*>? = function02
    /**
     * f$5 and f$6 are captured Ints passed before the composer. The third Int alone is the
     * selector.
     */
    @JvmField val `f$5`: Int = i
    @JvmField val `f$6`: Int = i2
    @JvmField val `$r8$classId`: Int = i3

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val classId = `$r8$classId`
        val composer = obj as Composer?
        val result: Any?
        if (classId != 0) {
            // Any nonzero classId routes to the two-pane target, and 0 routes to
            // CommunityScreenKt.
            result = CommunityTwoPaneScreenKt.`$r8$lambda$nxtzvezcxhA_6tpqMnEKkzB7xsg`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composer, obj2 as Int)
        } else {
            result = CommunityScreenKt.`$r8$lambda$AZ52WFzUnBOPagVS1IvgOkQof30`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composer, obj2 as Int)
        }
        return result
    }
}
