/*
 * Wraps fourteen captured values (a HostStreamViewModel, a StreamSession, four SnapshotStateLists,
 * several State and MutableState holders and a MutableIntState) as a no-argument function. Its
 * invoke forwards all of them to one of two static functions on HostStreamScreenKt. The
 * constructor sets the captures and the selector once. The fields are val, so every call sees the
 * same holders, though the values inside those holders can change between calls.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession

// $r8$classId picks which of the shared-shape lambda bodies is invoked.
class `HostStreamScreenKt$$ExternalSyntheticLambda145` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: HostStreamViewModel?
    @JvmField val `f$1`: SnapshotStateList<*>?
    @JvmField val `f$2`: SnapshotStateList<*>?
    @JvmField val `f$3`: StreamSession?
    @JvmField val `f$4`: SnapshotStateList<*>?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$6`: MutableState<*>?
    @JvmField val `f$7`: SnapshotStateList<*>?
    @JvmField val `f$8`: MutableState<*>?
    @JvmField val `f$9`: State<*>?
    @JvmField val `f$10`: State<*>?
    @JvmField val `f$11`: State<*>?
    @JvmField val `f$12`: MutableIntState?
    @JvmField val `f$13`: State<*>?

    constructor(hostStreamViewModel: HostStreamViewModel?, snapshotStateList: SnapshotStateList<*>?, snapshotStateList2: SnapshotStateList<*>?, streamSession: StreamSession?, snapshotStateList3: SnapshotStateList<*>?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, snapshotStateList4: SnapshotStateList<*>?, mutableState3: MutableState<*>?, state: State<*>?, state2: State<*>?, state3: State<*>?, mutableIntState: MutableIntState?, state4: State<*>?, i: Int) {
        // Only invoke reads the selector: 0 picks the first target, and every other value, not
        // just 1, falls through to the second.
        this.`$r8$classId` = i
        this.`f$0` = hostStreamViewModel
        this.`f$1` = snapshotStateList
        this.`f$2` = snapshotStateList2
        this.`f$3` = streamSession
        this.`f$4` = snapshotStateList3
        this.`f$5` = mutableState
        this.`f$6` = mutableState2
        this.`f$7` = snapshotStateList4
        this.`f$8` = mutableState3
        this.`f$9` = state
        this.`f$10` = state2
        this.`f$11` = state3
        this.`f$12` = mutableIntState
        this.`f$13` = state4
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            // The fields go out in f$0 to f$13 order. Several share the type State<*>, so the
            // targets depend on position alone, and swapping two of them would still compile.
            0 -> HostStreamScreenKt.`$r8$lambda$H6RQTRtpBek32j9C0pncO1hMpG0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`)
            else -> HostStreamScreenKt.`$r8$lambda$Ph_Hu6NX9hAB2GI3Xsa3FsSJUO8`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`)
        }
    }
}
