/*
 * Bundles several zero-argument callbacks into one class. A constructor stores up to seven
 * captured values in slots f$0 to f$6 and sets the integer $r8$classId. Later, invoke switches on
 * that integer to call one of six static targets in the watch, stream feed and clip recorder
 * screens, casting each slot back to the type that target expects. The three typed constructors
 * fix the tag, while the first one lets the caller choose it.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.ui.gifts.GiftAnimationGate
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

class StitchScreenKtExternalSyntheticLambda9 : Function0<Any?> {
    /**
     * Selects the branch in invoke: tags 0 to 4 each have their own branch, and every other value
     * falls through to the last one.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Slots are typed Any or MutableState so one layout fits every branch. Because invoke casts
     * them, storing a value of the wrong type for the tag only fails with ClassCastException when
     * the callback runs.
     */
    @JvmField val `f$0`: Any
    @JvmField val `f$1`: Any
    @JvmField val `f$2`: MutableState<*>
    @JvmField val `f$3`: MutableState<*>
    @JvmField val `f$4`: Any
    @JvmField val `f$5`: Any
    @JvmField val `f$6`: Any

    /**
     * Fits tag 0, tag 4 and the fallback branch, whose last five arguments are all MutableState.
     * f$0 and f$1 must match the branch, for example a Context and an ExecutorService for tag 0.
     */
    constructor(obj: Any, obj2: Any, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
        this.`f$1` = obj2
        this.`f$2` = mutableState
        this.`f$3` = mutableState2
        this.`f$4` = mutableState3
        this.`f$5` = mutableState4
        this.`f$6` = mutableState5
    }

    /**
     * Stores arguments out of slot order (snapshotStateList in f$4, mutableState2 in f$3) because
     * invoke reads f$2, f$4, f$5, f$3, f$6, so the target receives them in this constructor's
     * parameter order.
     */
    constructor(watchViewModel: WatchViewModel, str: String, mutableState: MutableState<*>, snapshotStateList: SnapshotStateList<*>, coroutineScope: CoroutineScope, mutableState2: MutableState<*>, mutableLongState: MutableLongState) {
        this.`$r8$classId` = 2
        this.`f$0` = watchViewModel
        this.`f$1` = str
        this.`f$2` = mutableState
        this.`f$4` = snapshotStateList
        this.`f$5` = coroutineScope
        this.`f$3` = mutableState2
        this.`f$6` = mutableLongState
    }

    /**
     * Uses the same reordering for tag 1: str2 goes to f$4, and invoke reads f$4 before f$2 and
     * f$3.
     */
    constructor(str: String, streamFeedViewModel: StreamFeedViewModel, str2: String, mutableState: MutableState<*>, mutableState2: MutableState<*>, function0: Function0<*>, coroutineScope: CoroutineScope) {
        this.`$r8$classId` = 1
        this.`f$0` = str
        this.`f$1` = streamFeedViewModel
        this.`f$4` = str2
        this.`f$2` = mutableState
        this.`f$3` = mutableState2
        this.`f$5` = function0
        this.`f$6` = coroutineScope
    }

    /**
     * For tag 3 the gate sits in f$1, which invoke passes fourth, matching its place here.
     */
    constructor(function0: Function0<*>, mutableState: MutableState<*>, mutableState2: MutableState<*>, giftAnimationGate: GiftAnimationGate, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>) {
        this.`$r8$classId` = 3
        this.`f$0` = function0
        this.`f$2` = mutableState
        this.`f$3` = mutableState2
        this.`f$1` = giftAnimationGate
        this.`f$4` = mutableState3
        this.`f$5` = mutableState4
        this.`f$6` = mutableState5
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return StitchScreenKt.`$r8$lambda$y9LhRQCUBPvI2wlZtk25IA1phfA`(this.`f$0` as Context, this.`f$1` as ExecutorService, this.`f$2`, this.`f$3`, this.`f$4` as MutableState<*>, this.`f$5` as MutableState<*>, this.`f$6` as MutableState<*>)
            1 -> return `StreamFeedScreenKt$ScreenFeedClipCommentSheet$4`.`$r8$lambda$kSUlJ_8aMhpZoRcfOPc1qbolW0A`(this.`f$0` as String, this.`f$1` as StreamFeedViewModel, this.`f$4` as String, this.`f$2`, this.`f$3`, this.`f$5` as Function0<*>, this.`f$6` as CoroutineScope)
            2 -> return `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$EpwjWjXjxqOz8NyeMmI5mRldN_A`(this.`f$0` as WatchViewModel, this.`f$1` as String, this.`f$2`, this.`f$4` as SnapshotStateList<*>, this.`f$5` as CoroutineScope, this.`f$3`, this.`f$6` as MutableLongState)
            3 -> return `WatchScreenKt$WatchScreen$40$2$99`.`$r8$lambda$SU5ZMQD2BvShMBuNvahZ5L0IRG0`(this.`f$0` as Function0<*>, this.`f$2`, this.`f$3`, this.`f$1` as GiftAnimationGate, this.`f$4` as MutableState<*>, this.`f$5` as MutableState<*>, this.`f$6` as MutableState<*>)
            4 -> return ClipRecorderScreenKt.`$r8$lambda$b__Yvezq_q55xkH0nrjLQg2RvVo`(this.`f$0` as Context, this.`f$1` as Function0<*>, this.`f$2`, this.`f$3`, this.`f$4` as MutableState<*>, this.`f$5` as MutableState<*>, this.`f$6` as MutableState<*>)
            else -> return ClipRecorderScreenKt.`$r8$lambda$CViFqK9WilC7tYdhJVGPD4jzQx8`(this.`f$0` as ClipsFeedViewModel, this.`f$1` as Function0<*>, this.`f$2`, this.`f$3`, this.`f$4` as MutableState<*>, this.`f$5` as MutableState<*>, this.`f$6` as MutableState<*>)
        }
    }
}
