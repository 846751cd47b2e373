/*
 * Packs seventeen captured values into one object that acts as a single-argument callback
 * receiving a DisposableEffectScope. It forwards the captures plus that scope to either a
 * HostStreamScreenKt function or a NativeStreamGameOverlayKt function. Two constructors share the
 * seventeen fields. The first stores a lifecycle owner, session, view model and state holders and
 * sets selector 0. The second stores a string, a Context, lists, sets and state holders and sets
 * selector 1. Since most fields are typed Any?, invoke casts each one back to what its target
 * expects, and those casts hold only for the layout written by the matching constructor.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.streamgames.NativeStreamGameOverlayKt
import kotlinx.coroutines.CoroutineScope

// Shared by two lambdas; each constructor stores its captures in its own field layout.
class `HostStreamScreenKt$$ExternalSyntheticLambda196` : Function1<Any?, Any?> {
    /**
     * Only the constructors set this, to 0 or 1, and invoke must read the fields in the layout of
     * whichever constructor set it.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Declared Any? because this slot holds a LifecycleOwner under selector 0 and a String under
     * selector 1.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: CoroutineScope?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: SnapshotStateList<*>?
    @JvmField val `f$8`: SnapshotStateList<*>?
    @JvmField val `f$9`: Any?
    @JvmField val `f$10`: Any?
    @JvmField val `f$11`: MutableState<*>?
    @JvmField val `f$12`: Any?
    @JvmField val `f$13`: State<*>?
    @JvmField val `f$14`: Any?
    @JvmField val `f$15`: MutableState<*>?
    @JvmField val `f$16`: Any?

    constructor(lifecycleOwner: LifecycleOwner?, streamSession: StreamSession?, coroutineScope: CoroutineScope?, state: State<*>?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, hostStreamViewModel: HostStreamViewModel?, snapshotStateList: SnapshotStateList<*>?, snapshotStateList2: SnapshotStateList<*>?, snapshotStateList3: SnapshotStateList<*>?, snapshotStateList4: SnapshotStateList<*>?, mutableState3: MutableState<*>?, state2: State<*>?, state3: State<*>?, state4: State<*>?, mutableIntState: MutableIntState?, state5: State<*>?) {
        // Selector 0 stores its parameters in declaration order, so f$0 through f$16 line up one
        // for one with the constructor arguments.
        this.`$r8$classId` = 0
        this.`f$0` = lifecycleOwner
        this.`f$1` = streamSession
        this.`f$2` = coroutineScope
        this.`f$3` = state
        this.`f$4` = mutableState
        this.`f$5` = mutableState2
        this.`f$6` = hostStreamViewModel
        this.`f$7` = snapshotStateList
        this.`f$8` = snapshotStateList2
        this.`f$9` = snapshotStateList3
        this.`f$10` = snapshotStateList4
        this.`f$11` = mutableState3
        this.`f$12` = state2
        this.`f$13` = state3
        this.`f$14` = state4
        this.`f$15` = mutableIntState
        this.`f$16` = state5
    }

    /**
     * The selector 1 layout is scattered: the first MutableState lands in f$4, the first list in
     * f$3 and the fifth MutableState in f$6. The else branch of invoke reads each back from those
     * same slots.
     */
    constructor(str: String?, context: Context?, mutableState: MutableState<*>?, coroutineScope: CoroutineScope?, mutableState2: MutableState<*>?, list: List<*>?, snapshotStateList: SnapshotStateList<*>?, set: Set<*>?, snapshotStateList2: SnapshotStateList<*>?, mutableState3: MutableState<*>?, mutableState4: MutableState<*>?, list2: List<*>?, set2: Set<*>?, mutableState5: MutableState<*>?, mutableState6: MutableState<*>?, mutableState7: MutableState<*>?, mutableState8: MutableState<*>?) {
        this.`$r8$classId` = 1
        this.`f$0` = str
        this.`f$1` = context
        this.`f$4` = mutableState
        this.`f$2` = coroutineScope
        this.`f$5` = mutableState2
        this.`f$3` = list
        this.`f$7` = snapshotStateList
        this.`f$12` = set
        this.`f$8` = snapshotStateList2
        this.`f$11` = mutableState3
        this.`f$13` = mutableState4
        this.`f$14` = list2
        this.`f$16` = set2
        this.`f$6` = mutableState5
        this.`f$9` = mutableState6
        this.`f$10` = mutableState7
        this.`f$15` = mutableState8
    }

    override fun invoke(obj: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                // The argument is cast to DisposableEffectScope?, so a non-null value of any other
                // type throws ClassCastException before the target runs.
                val disposableEffectScope = obj as DisposableEffectScope?
                val streamSession = this.`f$1` as StreamSession?
                val hostStreamViewModel = this.`f$6` as HostStreamViewModel?
                val snapshotStateList = this.`f$7`
                val snapshotStateList2 = this.`f$9` as SnapshotStateList<*>?
                val state = this.`f$14` as State<*>?
                val mutableIntState = this.`f$15` as MutableIntState?
                return HostStreamScreenKt.`$r8$lambda$UuehgGZ8kkWxIhtxDH9_kuObvbs`(this.`f$0` as LifecycleOwner?, streamSession, this.`f$2`, this.`f$3` as State<*>?, this.`f$4`, this.`f$5`, hostStreamViewModel, snapshotStateList, this.`f$8`, snapshotStateList2, this.`f$10` as SnapshotStateList<*>?, this.`f$11`, this.`f$12` as State<*>?, this.`f$13`, state, mutableIntState, this.`f$16` as State<*>?, disposableEffectScope)
            }
            else -> {
                // Under this layout f$9 and f$10 hold MutableState values, where selector 0 puts
                // SnapshotStateLists, so the same slots are cast to different types on each
                // branch.
                val disposableEffectScope = obj as DisposableEffectScope?
                val str = this.`f$0` as String?
                val mutableState = this.`f$9` as MutableState<*>?
                val mutableState2 = this.`f$10` as MutableState<*>?
                return NativeStreamGameOverlayKt.`$r8$lambda$SiReIoUG3pRc_ANOXkWWj61XVes`(str, this.`f$1` as Context?, this.`f$4`, this.`f$2`, this.`f$5`, this.`f$3` as List<*>?, this.`f$7`, this.`f$12` as Set<*>?, this.`f$8`, this.`f$11`, this.`f$13` as MutableState<*>?, this.`f$14` as List<*>?, this.`f$16` as Set<*>?, this.`f$6` as MutableState<*>?, mutableState, mutableState2, this.`f$15`, disposableEffectScope)
            }
        }
    }
}
