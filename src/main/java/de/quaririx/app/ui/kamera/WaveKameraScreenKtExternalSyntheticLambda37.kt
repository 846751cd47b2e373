/*
 * Packs eight captured values into one two-argument callable that forwards them, with a Composer
 * and an Int, to one of three composable targets. Each constructor sets `$r8$classId` to 0, 1 or 2
 * and fills the shared slots `f$0`–`f$7`. invoke then branches on that id and casts the slots
 * back.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.stream.StreamAudienceSheetKt
import de.quaririx.app.ui.screens.watch.StreamFeedScreenKt

class `WaveKameraScreenKt$$ExternalSyntheticLambda37` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Long
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Function0<*>
    /**
     * These are typed Any? because id 0 stores callbacks here, id 1 stores strings, and id 2
     * stores an ImageVector and a string.
     */
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Modifier
    @JvmField val `f$6`: Int
    @JvmField val `f$7`: Int

    constructor(j: Long, z: Boolean, function0: Function0<*>, function02: Function0<*>, function03: Function0<*>, modifier: Modifier, i: Int, i2: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = j
        this.`f$1` = z
        this.`f$2` = function0
        this.`f$3` = function02
        this.`f$4` = function03
        this.`f$5` = modifier
        this.`f$6` = i
        this.`f$7` = i2
    }

    /**
     * Each value lands in the slot that the id-1 branch of invoke reads, even though the
     * assignment order differs from the parameter order.
     */
    constructor(str: String, str2: String, j: Long, z: Boolean, modifier: Modifier, function0: Function0<*>, i: Int, i2: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = j
        this.`f$1` = z
        this.`f$3` = str
        this.`f$4` = str2
        this.`f$5` = modifier
        this.`f$2` = function0
        this.`f$6` = i
        this.`f$7` = i2
    }

    constructor(imageVector: ImageVector, str: String, j: Long, function0: Function0<*>, modifier: Modifier, z: Boolean, i: Int, i2: Int) {
        this.`$r8$classId` = 2
        this.`f$3` = imageVector
        this.`f$4` = str
        this.`f$0` = j
        this.`f$2` = function0
        this.`f$5` = modifier
        this.`f$1` = z
        this.`f$6` = i
        this.`f$7` = i2
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Any id other than 0 or 1 falls through to the StreamFeedScreenKt target. obj2 is cast to
        // a non-null Int, so passing null or a non-Int value throws.
        if (this.`$r8$classId` != 0) {
            if (this.`$r8$classId` != 1) {
                return StreamFeedScreenKt.`$r8$lambda$WisSuLWaLOkzH9m6a5JLNXIajc8`(this.`f$3` as ImageVector?, this.`f$4` as String?, this.`f$0`, this.`f$2`, this.`f$5`, this.`f$1`, this.`f$6`, this.`f$7`, obj as Composer?, obj2 as Int)
            }
            return StreamAudienceSheetKt.`$r8$lambda$KGWo5_4ja8oehEXp_NsSOyEug5E`(this.`f$3` as String?, this.`f$4` as String?, this.`f$0`, this.`f$1`, this.`f$5`, this.`f$2`, this.`f$6`, this.`f$7`, obj as Composer?, obj2 as Int)
        }
        return WaveKameraScreenKt.`$r8$lambda$FFXD6rT704hMsmwky24NgSj7UNY`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3` as Function0<*>?, this.`f$4` as Function0<*>?, this.`f$5`, this.`f$6`, this.`f$7`, obj as Composer?, obj2 as Int)
    }
}
