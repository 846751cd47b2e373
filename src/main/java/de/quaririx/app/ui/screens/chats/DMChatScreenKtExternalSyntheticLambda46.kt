package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.chats.einstellungen.ChatEinstellungenScreenKt

class DMChatScreenKtExternalSyntheticLambda46 : Function2<Any?, Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: Boolean
    @JvmField val `f$3`: Function0<*>?
    @JvmField val `f$4`: Int

    constructor(z: Boolean, str: String?, z2: Boolean, function0: Function0<*>?, i: Int) {
        `$r8$classId` = 0
        `f$0` = z
        `f$1` = str
        `f$2` = z2
        `f$3` = function0
        `f$4` = i
    }

    /**
     * This constructor differs from the one above only in taking the String first and choosing
     * selector 1. Both fill the same slots, so the argument order alone picks the branch.
     */
    constructor(str: String?, z: Boolean, z2: Boolean, function0: Function0<*>?, i: Int) {
        `$r8$classId` = 1
        `f$1` = str
        `f$0` = z
        `f$2` = z2
        `f$3` = function0
        `f$4` = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer?
        val intValue = obj2 as Int
        return when (`$r8$classId`) {
            // Both branches pass f$1 before f$0, following each callee's order rather than the
            // field order.
            0 -> DMChatScreenKt.`$r8$lambda$_7jS0l4J77LNyJXY3WT4oOozohs`(`f$1`, `f$0`, `f$2`, `f$3`, `f$4`, composer, intValue)
            else -> ChatEinstellungenScreenKt.`$r8$lambda$1Cls3yq4626or3B5iRNKf7_B4WA`(`f$1`, `f$0`, `f$2`, `f$3`, `f$4`, composer, intValue)
        }
    }
}
