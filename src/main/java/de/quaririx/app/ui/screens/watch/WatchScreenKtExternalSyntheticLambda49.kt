/*
 * Bundles four captured values with a selector. When called with one argument, it forwards the
 * captures plus that argument to one of ten handlers. The argument type differs per case: Map,
 * Boolean, Offset, PointerInputChange, GiftItem, FertigeDatei, Int, FeedStatusItem or String. Five
 * constructors fill slots f$0 to f$3 in different orders, and each case reads them in its
 * handler's parameter order. A constructor and the case it targets must therefore agree on which
 * slot holds which capture.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.kamera.FertigeDatei
import kotlinx.coroutines.CoroutineScope

/** Shared single-argument callback with four captures; the class id selects which lambda body runs. */
class `WatchScreenKt$$ExternalSyntheticLambda49` : Function1<Any?, Any?> {
    /**
     * Values 0 to 8 pick a case; anything else, including the 9 set by the Int? constructor, takes
     * the else branch.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?

    override fun invoke(argument: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Reads f$0 to f$3 in plain order and casts the argument to Map.
            0 ->
                `$r8$lambda$kEfQ5Gm1nmsvk5oDR8Ivw9KOmko`(this.`f$0` as Context, this.`f$1` as WatchViewModel, this.`f$2` as MutableIntState, this.`f$3` as MutableState<*>, argument as Map<*, *>)
            // Passes f$3 before f$2. With the two-state constructor, the handler gets text,
            // action, then firstState and secondState in that order.
            1 ->
                `ClipsFeedScreenKt$ClipCommentSheet$3`.`$r8$lambda$dHWgae6or6607ThHnCLaFd_z3LQ`(this.`f$0` as String, this.`f$1` as Function0<*>, this.`f$3` as MutableState<*>, this.`f$2` as MutableState<*>, argument as Boolean)
            // Cases 2 and 3 both receive an Offset. They differ in their captures: HapticFeedback
            // and two States here, a Clip and a List there.
            2 ->
                `ClipsFeedScreenKt$ClipPlayerPage$5$12$1`.`$r8$lambda$n6sHXCaq2Nx0JcK5cFrkAGR5q5o`(this.`f$0` as HapticFeedback, this.`f$1` as State<*>, this.`f$2` as State<*>, this.`f$3` as MutableState<*>, argument as Offset)
            3 ->
                `ClipsFeedScreenKt$ClipPlayerPage$5$12$1`.`$r8$lambda$45twkRFU5RTeGgzmXkXiGjRhmQ0`(this.`f$0` as Clip, this.`f$1` as List<*>, this.`f$2` as State<*>, this.`f$3` as MutableState<*>, argument as Offset)
            // Forwards each PointerInputChange along with the captured ScrubSeeker, the
            // PointerInputScope and the float state.
            4 ->
                `FeinVideoTimelineKt$FeinVideoTimeline$3$1$1`.`$r8$lambda$yGatkM0lDqLrjV_kGVGWoVWn77c`(this.`f$0` as ScrubSeeker, this.`f$1` as PointerInputScope, this.`f$2` as MutableFloatState, this.`f$3` as State<*>, argument as PointerInputChange)
            // Passes f$1 before f$0, so the view model comes first and the text second, as the
            // selector-5 constructor stored them.
            5 ->
                `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$hnR_E2zLu6SEAU5sUvEM8KYn_zU`(this.`f$1` as WatchViewModel, this.`f$0` as String, this.`f$3` as MutableState<*>, this.`f$2` as MutableState<*>, argument as GiftItem)
            // Cases 6 and 7 read f$0, f$3, f$1, f$2. With the constructor that takes the
            // MutableState second, this is value0, the state, value1, value2, matching that
            // constructor's parameter order.
            6 ->
                `$r8$lambda$3U94H9BJsnDS11O4V3K6oVGHcpI`(this.`f$0` as Context, this.`f$3` as MutableState<*>, this.`f$1` as MutableState<*>, this.`f$2` as MutableState<*>, argument as FertigeDatei)
            7 ->
                `$r8$lambda$6dLEgD1rthPu0V1mnXSPRtIO8fY`(this.`f$0` as CoroutineScope, this.`f$3` as MutableState<*>, this.`f$1` as DefaultPagerState, this.`f$2` as List<*>, argument as Int)
            // Reads the slots in plain order; the argument must be a FeedStatusItem.
            8 ->
                `$r8$lambda$XfR1d1xhjlInyBi5y5ecZWI5HSU`(this.`f$0` as List<*>, this.`f$1` as CoroutineScope, this.`f$2` as Function1<*, *>, this.`f$3` as DefaultPagerState, argument as FeedStatusItem)
            else ->
                `$r8$lambda$tdHi1FyLImDLWs3ZPtkwDgt5384`(this.`f$1` as Int?, this.`f$0` as Context, this.`f$2` as StreamFeedViewModel, this.`f$3` as MutableState<*>, argument as String)
        }
    }

    /**
     * Puts the MutableState in f$3 whatever its argument position, and the three other values in
     * f$0 to f$2.
     */
    constructor(classId: Int, mutableState: MutableState<*>, value0: Any?, value1: Any?, value2: Any?) {
        this.`$r8$classId` = classId
        this.`f$0` = value0
        this.`f$3` = mutableState
        this.`f$1` = value1
        this.`f$2` = value2
    }

    constructor(firstState: MutableState<*>, secondState: MutableState<*>, text: String, action: Function0<*>) {
        this.`$r8$classId` = 1
        this.`f$0` = text
        this.`f$1` = action
        this.`f$3` = firstState
        this.`f$2` = secondState
    }

    constructor(watchViewModel: WatchViewModel, text: String, firstState: MutableState<*>, secondState: MutableState<*>) {
        this.`$r8$classId` = 5
        this.`f$1` = watchViewModel
        this.`f$0` = text
        this.`f$3` = firstState
        this.`f$2` = secondState
    }

    /**
     * Stores the nullable Int in f$1. The else branch casts it with as Int?, so a null passes
     * through to the handler instead of failing the cast.
     */
    constructor(number: Int?, context: Context, streamFeedViewModel: StreamFeedViewModel, mutableState: MutableState<*>) {
        this.`$r8$classId` = 9
        this.`f$1` = number
        this.`f$0` = context
        this.`f$2` = streamFeedViewModel
        this.`f$3` = mutableState
    }

    /**
     * Fills the slots in argument order, the layout that cases 0, 2, 3, 4 and 8 read straight
     * through.
     */
    constructor(value0: Any?, value1: Any?, value2: Any?, value3: Any?, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = value0
        this.`f$1` = value1
        this.`f$2` = value2
        this.`f$3` = value3
    }
}
