/*
 * Captures a ChatMessage, a Function1, a Modifier and two Ints for five (Composer, Int) callbacks
 * in WatchScreenKt, StreamFeedScreenKt and LiveErlebnisLeisteKt. The constructor stores the id and
 * the values. invoke forwards the captured values in declaration order, followed by its Composer
 * and Int, so no captured field is cast.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisLeisteKt

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda89` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * The fields have concrete types, unlike the Any? slots elsewhere, because all five targets
     * take the same parameter types.
     */
    @JvmField
    val `f$0`: ChatMessage?
    @JvmField
    val `f$1`: Function1<*, *>?
    @JvmField
    val `f$2`: Modifier?
    @JvmField
    val `f$3`: Int
    /**
     * f$3 and f$4 hold the constructor's i and i2 in that order; the id is the third Int, i3.
     */
    @JvmField
    val `f$4`: Int

    constructor(chatMessage: ChatMessage?, function1: Function1<*, *>?, modifier: Modifier?, i: Int, i2: Int, i3: Int) {
        this.`$r8$classId` = i3
        this.`f$0` = chatMessage
        this.`f$1` = function1
        this.`f$2` = modifier
        this.`f$3` = i
        this.`f$4` = i2
    }

    /**
     * Ids 0 and 3 go to WatchScreenKt, 1 and 2 to StreamFeedScreenKt, and every other value to
     * LiveErlebnisLeisteKt. obj2 must be a non-null Int.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$lxnDDYAk7bYcFPJNMeLGwiz_vVU`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4`,
                    obj as Composer?,
                    obj2 as Int)
            1 -> StreamFeedScreenKt.`$r8$lambda$KcrSWAkTwLNWmUEnr0GnE40_rss`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4`,
                    obj as Composer?,
                    obj2 as Int)
            2 -> StreamFeedScreenKt.`$r8$lambda$fRr4XGTPLSTwh44CLLkHm3Azmw4`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4`,
                    obj as Composer?,
                    obj2 as Int)
            3 -> WatchScreenKt.`$r8$lambda$WWc8sY_pqlnfmUJWivdzBNi9bQE`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4`,
                    obj as Composer?,
                    obj2 as Int)
            else -> LiveErlebnisLeisteKt.`$r8$lambda$l2Ft8ocsmnj7v5kK_3NCghaH_N8`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    this.`f$4`,
                    obj as Composer?,
                    obj2 as Int)
        }
    }
}
