/*
 * Serves four single-argument callbacks through one class. Selectors 0 and 1 receive a
 * LazyListScope and call HostStreamScreenKt and CommunityScreenKt functions. Selector 2 receives a
 * DisposableEffectScope and selector 3 receives a Context, and both call LiveKitNativeViewerKt
 * functions. Three constructors fill the nine Any? fields in different orders, and invoke casts
 * each field back for its branch. The constructor used and the selector it sets must agree, or
 * those casts fail.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.screens.community.CommunityScreenKt
import de.quaririx.app.ui.screens.watch.ComposeVisibility
import de.quaririx.app.ui.screens.watch.LiveKitNativeViewerKt
import io.livekit.android.room.Room
import livekit.org.webrtc.RendererCommon

// Shared by four lambdas; $r8$classId selects the body and how the captured fields are read.
class `HostStreamScreenKt$$ExternalSyntheticLambda204` : Function1<Any?, Any?> {
    /**
     * The Room constructor sets 3 and the Channel/Community constructor sets 1. The generic
     * constructor takes the selector from its last argument, so 0 and 2 arise only through it.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Any?
    @JvmField val `f$0`: Any?
    @JvmField val `f$8`: Any?

    constructor(room: Room?, scalingType: RendererCommon.ScalingType?, str: String?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, mutableState3: MutableState<*>?, mutableState4: MutableState<*>?, state: State<*>?, mutableState5: MutableState<*>?) {
        // The State goes into f$0 while the Room, scaling type, string and MutableStates fill f$1
        // to f$8. The else branch reads them back in that layout.
        this.`$r8$classId` = 3
        this.`f$1` = room
        this.`f$2` = scalingType
        this.`f$3` = str
        this.`f$4` = mutableState
        this.`f$5` = mutableState2
        this.`f$6` = mutableState3
        this.`f$7` = mutableState4
        this.`f$0` = state
        this.`f$8` = mutableState5
    }

    /**
     * The arguments land in f$0 to f$8 in parameter order. Only the fifth and seventh are typed
     * State; the rest get their real type from the cast in the branch that i selects.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, state: State<*>?, obj5: Any?, state2: State<*>?, obj6: Any?, obj7: Any?, i: Int) {
        // Any i is accepted. With 0 the branch casts f$0 to f$6 to State, with 2 it casts f$1 to
        // ComposeVisibility and f$2 to Room, and values of 3 or more reach the Context branch.
        this.`$r8$classId` = i
        this.`f$0` = obj
        this.`f$1` = obj2
        this.`f$2` = obj3
        this.`f$3` = obj4
        this.`f$4` = state
        this.`f$5` = obj5
        this.`f$6` = state2
        this.`f$7` = obj6
        this.`f$8` = obj7
    }

    /**
     * The first Function0 goes to f$8 and the other three functions to f$5, f$6 and f$7. Branch 1
     * reads f$8 and f$6 back as Function0 and f$5 and f$7 as Function1.
     */
    constructor(list: List<*>?, list2: List<*>?, mutableState: MutableState<*>?, channel: Channel?, community: Community?, function0: Function0<*>?, function1: Function1<*, *>?, function02: Function0<*>?, function12: Function1<*, *>?) {
        this.`$r8$classId` = 1
        this.`f$0` = list
        this.`f$1` = list2
        this.`f$2` = mutableState
        this.`f$3` = channel
        this.`f$4` = community
        this.`f$8` = function0
        this.`f$5` = function1
        this.`f$6` = function02
        this.`f$7` = function12
    }

    override fun invoke(obj: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val function0 = this.`f$8` as Function0<*>?
                val lazyListScope = obj as LazyListScope?
                val state = this.`f$6` as State<*>?
                val context = this.`f$7` as Context?
                return HostStreamScreenKt.`$r8$lambda$vknf3nqeytOpqIzKQQJD_xabHAY`(this.`f$0` as State<*>?, this.`f$1` as State<*>?, this.`f$2` as State<*>?, this.`f$3` as State<*>?, this.`f$4` as State<*>?, this.`f$5` as State<*>?, state, context, function0, lazyListScope)
            }
            1 -> {
                val lazyListScope = obj as LazyListScope?
                val function1 = this.`f$5` as Function1<*, *>?
                val function0 = this.`f$6` as Function0<*>?
                return CommunityScreenKt.`$r8$lambda$vi7jmPiugkWcxG3f0X7NjbyO5fE`(this.`f$0` as List<*>?, this.`f$1` as List<*>?, this.`f$2` as MutableState<*>?, this.`f$3` as Channel?, this.`f$4` as Community?, this.`f$8` as Function0<*>?, function1, function0, this.`f$7` as Function1<*, *>?, lazyListScope)
            }
            2 -> {
                val disposableEffectScope = obj as DisposableEffectScope?
                val mutableState = this.`f$6` as MutableState<*>?
                val mutableState2 = this.`f$7` as MutableState<*>?
                return LiveKitNativeViewerKt.`$r8$lambda$EbsW_tP0Yn_RJ9_vI0B__M_ZpYU`(this.`f$0`, this.`f$1` as ComposeVisibility?, this.`f$2` as Room?, this.`f$3` as Map<*, *>?, this.`f$4` as MutableState<*>?, this.`f$5` as Function1<*, *>?, mutableState, mutableState2, this.`f$8` as MutableState<*>?, disposableEffectScope)
            }
            else -> {
                // Every selector other than 0, 1 and 2 lands here and treats obj as a Context. The
                // State from f$0 is passed after the MutableStates in f$4 to f$7.
                val context = obj as Context?
                val str = this.`f$3` as String?
                val mutableState = this.`f$7` as MutableState<*>?
                val state = this.`f$0` as State<*>?
                return LiveKitNativeViewerKt.`$r8$lambda$GJ_o9e6NOAhzyrk_vajXSGCDLxk`(this.`f$1` as Room?, this.`f$2` as RendererCommon.ScalingType?, str, this.`f$4` as MutableState<*>?, this.`f$5` as MutableState<*>?, this.`f$6` as MutableState<*>?, mutableState, state, this.`f$8` as MutableState<*>?, context)
            }
        }
    }
}
