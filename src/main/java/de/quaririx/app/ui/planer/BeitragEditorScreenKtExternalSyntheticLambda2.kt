/*
 * Carries a text, a flag, a no-argument action and a one-argument callback into a composable call.
 * invoke casts its arguments to a Composer and an Int, then forwards the stored values to a helper
 * either in the editor screen or in NativeStreamGameOverlayKt.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.streamgames.NativeStreamGameOverlayKt

// Composable lambda shared by two screens; the constructor used fixes classId.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda2` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: String
    @JvmField val `f$3`: Function1<*, *>
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Function0<*>
    @JvmField val `f$4`: Int

    /**
     * Passing the callback second sets id 1, which routes invoke to the overlay helper.
     */
    constructor(text: String, callback: Function1<*, *>, flag: Boolean, action: Function0<*>, mask: Int) {
        `$r8$classId` = 1
        `f$0` = text
        `f$3` = callback
        `f$1` = flag
        `f$2` = action
        `f$4` = mask
    }

    /**
     * Passing the callback last sets id 0, which routes invoke to the editor helper. The two
     * constructors differ only in parameter order, so the order at the call site picks the target.
     */
    constructor(text: String, flag: Boolean, action: Function0<*>, callback: Function1<*, *>, mask: Int) {
        `$r8$classId` = 0
        `f$0` = text
        `f$1` = flag
        `f$2` = action
        `f$3` = callback
        `f$4` = mask
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Both branches pass the fields as f$0, f$3, f$1, f$2, f$4, which is not their
                // declaration order.
                BeitragEditorScreenKt.`$r8$lambda$vhaNuaxF8grsH3C33nYjKqT__WY`(`f$0`, `f$3`, `f$1`, `f$2`, `f$4`, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                NativeStreamGameOverlayKt.`$r8$lambda$hemfPg5OLYl6ajJULrXkV6pqO9Y`(`f$0`, `f$3`, `f$1`, `f$2`, `f$4`, composer, intValue)
            }
        }
    }
}
