package de.quaririx.app.ui.kamera

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File

/**
 * Two constructors fill the same five slots with different types, so what each slot holds depends
 * on `$r8$classId`.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda35` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: List<*>
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Function1<*, *>
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?

    constructor(function1: Function1<*, *>, snapshotStateList: SnapshotStateList<*>, context: Context, mutableLongState: MutableLongState, mutableLongState2: MutableLongState) {
        this.`$r8$classId` = 0
        this.`f$0` = function1
        this.`f$1` = snapshotStateList
        this.`f$2` = context
        this.`f$3` = mutableLongState
        this.`f$4` = mutableLongState2
    }

    /**
     * Id 1 stores the list in f$1, the first function in f$0 and the second in f$4, not in
     * argument order.
     */
    constructor(list: List<*>, str: String, function1: Function1<*, *>, set: Set<*>, function12: Function1<*, *>) {
        this.`$r8$classId` = 1
        this.`f$1` = list
        this.`f$2` = str
        this.`f$0` = function1
        this.`f$3` = set
        this.`f$4` = function12
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Slots are read back in constructor 0's order, ending with the File passed to invoke.
            0 -> WaveKameraScreenKt.`$r8$lambda$U4ZFatYf2AXWUZ43gpqNHDcqf5Q`(this.`f$0`, this.`f$1` as SnapshotStateList<*>, this.`f$2` as Context?, this.`f$3` as MutableLongState?, this.`f$4` as MutableLongState?, obj as File?)
            else -> `OrbitEffekteUiKt$AlleEffekteBlatt$1`.`$r8$lambda$3XW2uM9NEHle7Pbrg7LwyLOG9HQ`(this.`f$1`, this.`f$2` as String?, this.`f$0`, this.`f$3` as Set<*>?, this.`f$4` as Function1<*, *>?, obj as LazyGridScope?)
        }
    }
}
