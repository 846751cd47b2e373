/*
 * Wraps three composable calls that share one signature in a single two-argument function: a
 * String, a Function0, a Modifier and two Ints, followed by a Composer and an Int. The fields are
 * already typed, so invoke forwards them without casts and in the same order in every branch.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.host.WellenDuellOverlayKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisKopfKt

// Shared lambda holder: $r8$classId selects which lambda body runs.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda62` : Function2<Any?, Any?, Any?> {
    /**
     * Any value other than 0 or 1 runs the last branch, the same one the second constructor fixes
     * with 2.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$2`: Modifier?
    @JvmField val `f$0`: String?
    @JvmField val `f$1`: Function0<*>?
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: Int

    /**
     * Takes the case number from i3, so the caller chooses among the three branches.
     */
    constructor(str: String?, function0: Function0<*>?, modifier: Modifier?, i: Int, i2: Int, i3: Int) {
        this.`$r8$classId` = i3
        this.`f$0` = str
        this.`f$1` = function0
        this.`f$2` = modifier
        this.`f$3` = i
        this.`f$4` = i2
    }

    /**
     * Accepts the same values in a different parameter order and always sets case 2.
     */
    constructor(function0: Function0<*>?, modifier: Modifier?, str: String?, i: Int, i2: Int) {
        this.`$r8$classId` = 2
        this.`f$1` = function0
        this.`f$2` = modifier
        this.`f$0` = str
        this.`f$3` = i
        this.`f$4` = i2
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 ->
                return ClipsFeedScreenKt.`$r8$lambda$TU0BKjhuq0QoSZHfrzLdAVCMv1o`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, obj as Composer?, obj2 as Int)
            1 ->
                return WellenDuellOverlayKt.`$r8$lambda$yRB7oF7X7P9dkdvbm0X_VSsFxbc`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, obj as Composer?, obj2 as Int)
            else ->
                return LiveErlebnisKopfKt.`$r8$lambda$FWlkLd2Pe2hW8WCLQad0BQrwSus`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, obj as Composer?, obj2 as Int)
        }
    }
}
