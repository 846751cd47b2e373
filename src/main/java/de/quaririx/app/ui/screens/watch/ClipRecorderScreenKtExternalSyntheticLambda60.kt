/*
 * Adapts a two-argument Compose content call to one of two renderers, one in ClipRecorderScreenKt
 * and one in EntfernenWerkzeugKt. The icon, label, flag, callback and integer are fixed at
 * construction, and the Composer and integer given at call time are added to them. The renderer
 * that runs depends on which constructor built the object, not on a passed id.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.editor.entfernen.EntfernenWerkzeugKt

class ClipRecorderScreenKtExternalSyntheticLambda60 : Function2<Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies runs; fixed by the constructor used.
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: ImageVector
    @JvmField val `f$0`: String
    @JvmField val `f$2`: Boolean
    @JvmField val `f$3`: Function0<*>
    @JvmField val `f$4`: Int

    /**
     * The icon-first constructor sets id 1, so invoke goes to the EntfernenWerkzeugKt renderer.
     */
    constructor(vector: ImageVector, s: String, z: Boolean, function: Function0<*>, i: Int) {
        `$r8$classId` = 1
        `f$1` = vector
        `f$0` = s
        `f$2` = z
        `f$3` = function
        `f$4` = i
    }

    /**
     * The label-first constructor sets id 0, so invoke goes to the ClipRecorderScreenKt renderer.
     * Both constructors fill the fields the same way, so only the id differs.
     */
    constructor(s: String, vector: ImageVector, z: Boolean, function: Function0<*>, i: Int) {
        `$r8$classId` = 0
        `f$0` = s
        `f$1` = vector
        `f$2` = z
        `f$3` = function
        `f$4` = i
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // These casts throw if the caller passes anything other than a Composer and an
                // Int. Both targets receive the icon before the label.
                val composer = o as Composer
                val intValue = o1 as Int
                val function = `f$3`
                val i = `f$4`
                val s = `f$0`
                return ClipRecorderScreenKt.`$r8$lambda$5_mXMeD3MBpG3n84wW6HVbEhg_Y`(
                    `f$1`, s, `f$2`, function, i, composer, intValue
                )
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val vector = `f$1`
                val s = `f$0`
                val function = `f$3`
                val i = `f$4`
                return EntfernenWerkzeugKt.`$r8$lambda$NZt1GA9wWjIfeVC3UHaf8UQ8mvE`(
                    vector, s, `f$2`, function, i, composer, intValue
                )
            }
        }
    }
}
