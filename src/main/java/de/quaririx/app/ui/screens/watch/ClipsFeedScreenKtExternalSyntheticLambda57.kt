/*
 * Holds six captured values and a case number in one single-argument function, so three callbacks
 * with different parameter types share one class. invoke casts the captured fields to each
 * target's types and appends its own argument last. That argument is a LazyListScope in case 0, an
 * Offset in case 1 and a String otherwise.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback

// Shared lambda holder: $r8$classId selects which lambda body runs.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda57` : Function1<Any?, Any?> {
    /**
     * Only 0 and 1 are named. Every other value, including negatives, runs the String branch.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?

    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, obj5: Any?, obj6: Any?, i: Int) {
        // Fields are stored in argument order, and every case reads them back in that same order.
        this.`$r8$classId` = i
        this.`f$0` = obj
        this.`f$1` = obj2
        this.`f$2` = obj3
        this.`f$3` = obj4
        this.`f$4` = obj5
        this.`f$5` = obj6
    }

    override fun invoke(obj: Any?): Any? {
        when (this.`$r8$classId`) {
            0 ->
                return ClipsFeedScreenKt.`$r8$lambda$A4UET94IYK2hiHH0HCRuqBXYV5k`(this.`f$0` as List<*>?, this.`f$1` as Function0<*>?, this.`f$2` as Function0<*>?, this.`f$3` as Function1<*, *>?, this.`f$4` as String?, this.`f$5` as ClipsFeedViewModel?, obj as LazyListScope?)
            // Forwards the Offset received by invoke after the haptic handle and the captured
            // states.
            1 ->
                return `StreamFeedScreenKt$ClipFeedPage$5$15$1`.`$r8$lambda$awjmjDJ9dAQBX92rEZKk_YEUZXg`(this.`f$0` as HapticFeedback?, this.`f$1` as State<*>?, this.`f$2` as State<*>?, this.`f$3` as MutableState<*>?, this.`f$4` as MutableIntState?, this.`f$5` as MutableState<*>?, obj as Offset?)
            else ->
                return ClipsFeedScreenKt.`$r8$lambda$vLpSt3N925aNvrCQom12_Hz13tc`(this.`f$0` as UploadState?, this.`f$1` as Function3<*, *, *, *>?, this.`f$2` as MutableState<*>?, this.`f$3` as MutableState<*>?, this.`f$4` as MutableState<*>?, this.`f$5` as MutableState<*>?, obj as String?)
        }
    }
}
