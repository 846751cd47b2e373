/*
 * Captures seven values for four (Composer, Int) callbacks in WatchScreenKt, ClipsFeedScreenKt and
 * StreamFeedScreenKt. Three constructors fill the same slots with different types, and invoke
 * casts each slot back according to the stored id, so the constructor and the id must match. f$1
 * always holds a Function1 and is passed without a cast, while f$0, f$2, f$3 and f$4 change type
 * per branch.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import de.quaririx.app.ui.screens.watch.live.LiveModZugang
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.viewmodel.RecordingViewModel

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda80` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$3`: Any?
    @JvmField
    val `f$4`: Any?
    @JvmField
    val `f$1`: Function1<*, *>?
    @JvmField
    val `f$5`: Int
    /**
     * f$5 and f$6 are the two trailing Ints every constructor takes, forwarded in that order after
     * the captured objects.
     */
    @JvmField
    val `f$6`: Int

    /**
     * Used for ids 1 and 3, with the id in i3. The ViewModel slot is cast to ClipsFeedViewModel
     * for id 1 and to StreamFeedViewModel otherwise, so the parameter keeps the common ViewModel
     * type. Passing 0 or 2 here makes invoke cast the String to List or Function0 and fail.
     */
    constructor(str: String?, model: ViewModel?, function0: Function0<*>?, function01: Function0<*>?, function1: Function1<*, *>?, i: Int, i2: Int, i3: Int) {
        this.`$r8$classId` = i3
        this.`f$0` = str
        this.`f$2` = model
        this.`f$3` = function0
        this.`f$4` = function01
        this.`f$1` = function1
        this.`f$5` = i
        this.`f$6` = i2
    }

    /**
     * Fixes id 0. pin and zugang go to f$3 and f$4 and come back out in that order.
     */
    constructor(list: List<*>?, function1: Function1<*, *>?, modifier: Modifier?, pin: LivePin?, zugang: LiveModZugang?, i: Int, i2: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = list
        this.`f$1` = function1
        this.`f$2` = modifier
        this.`f$3` = pin
        this.`f$4` = zugang
        this.`f$5` = i
        this.`f$6` = i2
    }

    /**
     * Fixes id 2. The callbacks are split across f$0, f$2 and f$1, and invoke reads them in that
     * order, so the target sees function0, function01, function1, then the two models.
     */
    constructor(function0: Function0<*>?, function01: Function0<*>?, function1: Function1<*, *>?, model: ClipsFeedViewModel?, recordingModel: RecordingViewModel?, i: Int, i2: Int) {
        this.`$r8$classId` = 2
        this.`f$0` = function0
        this.`f$2` = function01
        this.`f$1` = function1
        this.`f$3` = model
        this.`f$4` = recordingModel
        this.`f$5` = i
        this.`f$6` = i2
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$_XTsrh8ovodFGkBZww_IuN3Rpyk`(
                    this.`f$0` as List<*>?,
                    this.`f$1`,
                    this.`f$2` as Modifier?,
                    this.`f$3` as LivePin?,
                    this.`f$4` as LiveModZugang?,
                    this.`f$5`,
                    this.`f$6`,
                    obj as Composer?,
                    obj2 as Int)
            1 -> ClipsFeedScreenKt.`$r8$lambda$tj6u_iSa3yqj_Bf7o_JJt6YHYqw`(
                    this.`f$0` as String?,
                    this.`f$2` as ClipsFeedViewModel?,
                    this.`f$3` as Function0<*>?,
                    this.`f$4` as Function0<*>?,
                    this.`f$1`,
                    this.`f$5`,
                    this.`f$6`,
                    obj as Composer?,
                    obj2 as Int)
            2 -> ClipsFeedScreenKt.`$r8$lambda$ORJ3qWKFIIR432HHvsIuEjeUv0A`(
                    this.`f$0` as Function0<*>?,
                    this.`f$2` as Function0<*>?,
                    this.`f$1`,
                    this.`f$3` as ClipsFeedViewModel?,
                    this.`f$4` as RecordingViewModel?,
                    this.`f$5`,
                    this.`f$6`,
                    obj as Composer?,
                    obj2 as Int)
            else -> StreamFeedScreenKt.`$r8$lambda$TnYFEUBPz8UW0atSAAir6t_TMek`(
                    this.`f$0` as String?,
                    this.`f$2` as StreamFeedViewModel?,
                    this.`f$3` as Function0<*>?,
                    this.`f$4` as Function0<*>?,
                    this.`f$1`,
                    this.`f$5`,
                    this.`f$6`,
                    obj as Composer?,
                    obj2 as Int)
        }
    }
}
