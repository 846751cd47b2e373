/*
 * Captures a BattleViewModel and a MutableState as a one-argument callback taking a String. It
 * passes the view model, the state holder and that string to one of four functions spread over
 * HostStreamScreenKt, BattleLobbyScreenKt and two HostStreamScreen nested classes.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

class `HostStreamScreenKt$$ExternalSyntheticLambda221` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: BattleViewModel?
    @JvmField val `f$1`: MutableState<*>?

    constructor(battleViewModel: BattleViewModel?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = battleViewModel
        this.`f$1` = mutableState
    }

    override fun invoke(obj: Any?): Any? {
        val i = this.`$r8$classId`
        // The argument is cast to String?, so null passes through, but a non-String value throws
        // ClassCastException before any target runs.
        val str = obj as String?
        return when (i) {
            // Selectors 0, 1 and 2 each have a target; 3 and every other value reach the last one.
            0 -> HostStreamScreenKt.`$r8$lambda$aSClhGRw5H2aaTnrnBtjYJrzvFY`(this.`f$0`, this.`f$1`, str)
            1 -> `BattleLobbyScreenKt$BattleLobbyDialog$4$4`.`$r8$lambda$wsTmrQ1blY13HHJiRgJPhzyzg_0`(this.`f$0`, this.`f$1`, str)
            2 -> `HostStreamScreenKt$HostStreamScreen$38$30`.`$r8$lambda$20Po1HDMSnEuyaTvkr1NqzWU63g`(this.`f$0`, this.`f$1`, str)
            else -> `HostStreamScreenKt$HostStreamScreen$38$36`.`$r8$lambda$A8M21_yqKyHPwiGLYsU22Uqrh9A`(this.`f$0`, this.`f$1`, str)
        }
    }
}
