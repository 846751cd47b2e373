package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import de.quaririx.app.notifications.BattleInvitePromptKt

/**
 * The first Int is stored as f$1 and passed on. The second only selects the body: 0 runs
 * DMChatScreenKt and anything else runs BattleInvitePromptKt.
 */
class DMChatScreenKtExternalSyntheticLambda42(function1: Function1<*, *>?, i: Int, i2: Int) : Function2<Any?, Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i2
    @JvmField val `f$0`: Function1<*, *>? = function1
    @JvmField val `f$1`: Int = i

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The Composer cast accepts null, but the Int unboxing below does not.
        val composer = obj as Composer?
        val intValue = obj2 as Int
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$rXqtVqCwnEs6v_wtIExDDi7IcG4`(`f$0`, `f$1`, composer, intValue)
            else -> BattleInvitePromptKt.`$r8$lambda$_tJ6vh0FNM2jDr79hUf83c0DoLg`(`f$0`, `f$1`, composer, intValue)
        }
    }
}
