package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer

/**
 * The first Int is stored as f$2 and passed on, and the second Int is only the selector.
 */
class DMChatScreenKtExternalSyntheticLambda30(z: Boolean, function2: Function2<*, *, *>?, i: Int, i2: Int) : Function2<Any?, Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i2
    @JvmField val `f$0`: Boolean = z
    @JvmField val `f$1`: Function2<*, *, *>? = function2
    @JvmField val `f$2`: Int = i

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The first argument is the Composer, and the second is unboxed to Int below, so a null
        // second argument throws.
        val composer = obj as Composer?
        val intValue = obj2 as Int
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$L8iI8wb_Rrd7JQZngr2iDS9zki4`(`f$0`, `f$1`, `f$2`, composer, intValue)
            else -> DMChatScreenKt.`$r8$lambda$jt39EvME29Q0Qknibm_XpvM2eLg`(`f$0`, `f$1`, `f$2`, composer, intValue)
        }
    }
}
