package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.screens.host.BattleLobbyScreenKt

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Shared composable lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val value: Any?
    val longValue: Long
    val flag: Boolean
    val changed: Int

    /**
     * The two constructors differ only in the type of the third parameter: a String selects
     * classId 0 and a Function0 selects 1.
     */
    constructor(changed: Int, longValue: Long, s: String, flag: Boolean) {
        this.classId = 0
        this.value = s
        this.longValue = longValue
        this.flag = flag
        this.changed = changed
    }

    constructor(changed: Int, longValue: Long, function: Function0<*>, flag: Boolean) {
        this.classId = 1
        this.flag = flag
        this.longValue = longValue
        this.value = function
        this.changed = changed
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (classId) {
            // Branch 1 passes flag before longValue, the reverse of this branch's order.
            0 -> DMVoiceKt.PlayingEqBars(value as String, longValue, flag, changed, composerArg as Composer, changedArg as Int)
            else -> BattleLobbyScreenKt.`OwnerLizenzCard$lambda$20`(flag, longValue, value as Function0<*>, changed, composerArg as Composer, changedArg as Int)
        }
    }
}
