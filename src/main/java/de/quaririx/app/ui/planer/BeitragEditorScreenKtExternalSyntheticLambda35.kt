package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

// Row callback capturing scope, view model and state; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda35`(
    scope: CoroutineScope,
    model: BeitragEditorViewModel,
    state: MutableState<*>,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: CoroutineScope = scope
    @JvmField val `f$1`: BeitragEditorViewModel = model
    @JvmField val `f$2`: MutableState<*> = state

    override fun invoke(p1: Any?): Any? {
        val classId = `$r8$classId`
        // The cast runs before dispatch, so every variant needs a MediumZeile. A wrong type throws
        // before any target is chosen.
        val zeile = p1 as MediumZeile
        // Both branches pass the same scope, view model and state; only the target differs.
        return when (classId) {
            0 -> {
                val model = `f$1`
                BeitragEditorScreenKt.`$r8$lambda$IyZYzSsLSVkMHw9BtzoK4SDytHo`(`f$0`, model, `f$2`, zeile)
            }
            else -> {
                val model = `f$1`
                BeitragEditorScreenKt.`$r8$lambda$AHX2kSl_o1HJkoRUCOehkqT_oqA`(`f$0`, model, `f$2`, zeile)
            }
        }
    }
}
