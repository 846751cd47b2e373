/*
 * Holds callbacks whose behaviour depends on a captured flag. Case 0 sets the drag visuals for a
 * row, with the flag meaning "being dragged". The other cases pass the age rating or the ld choice
 * to the view model only while the flag is true, and return Unit otherwise.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Shared one-argument lambda with a captured flag; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda8` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Any?

    constructor(flag: Boolean, captured: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = flag
        `f$1` = captured
    }

    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val scope = value as GraphicsLayerScope?
                val zieht = `f$0`
                val ziehOffset = `f$1` as MutableFloatState?
                scope!!.translationY = if (zieht) ziehOffset!!.floatValue else 0f
                scope.shadowElevation = if (zieht) 12f else 0f
            }
            1 -> {
                val text = value as String?
                val aktiv = `f$0`
                val vm = `f$1` as BeitragEditorViewModel?
                if (aktiv) vm!!.fsk(text!!) else Unit
            }
            else -> {
                val wahl = value as LdWahl?
                val aktiv = `f$0`
                val vm = `f$1` as BeitragEditorViewModel?
                if (aktiv) vm!!.ld(wahl!!) else Unit
            }
        }
    }
}
