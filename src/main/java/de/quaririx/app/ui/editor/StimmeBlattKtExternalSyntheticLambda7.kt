package de.quaririx.app.ui.editor

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.ui.editor.render.EditorRessourcen

/**
 * One class holds three different one-argument lambdas. The class id chooses which body runs and
 * how the four captured fields are cast.
 */
class `StimmeBlattKt$$ExternalSyntheticLambda7` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MutableState<*>
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?

    constructor(classId: Int, state: MutableState<*>, lastState: MutableState<*>, first: Any?, second: Any?) {
        // In this constructor the field order differs from the argument order: lastState goes to
        // `f$3`, and first and second go to `f$1` and `f$2`. Ids 0 and 1 then read `f$3` as
        // MutableLongState or MutableIntState.
        `$r8$classId` = classId
        `f$0` = state
        `f$1` = first
        `f$2` = second
        `f$3` = lastState
    }

    constructor(katalog: EditorKatalog, state: MutableState<*>, intState: MutableIntState,
            ressourcen: EditorRessourcen) {
        // Fixed at 2, so this constructor always selects the else branch, which reads `f$1` as
        // EditorKatalog.
        `$r8$classId` = 2
        `f$1` = katalog
        `f$0` = state
        `f$2` = intState
        `f$3` = ressourcen
    }

    // Dispatches to the lambda body selected by the class id.
    override fun invoke(value: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // A value of another type throws ClassCastException. Null passes through.
                val scope = value as DisposableEffectScope?
                val list = `f$1` as List<*>?
                val steuerung = `f$2` as VideoSteuerung?
                return `$r8$lambda$SfMqNkCbeO3Eq_8jt3SVR8_OkUo`(`f$0`, list, steuerung,
                        `f$3` as MutableLongState?, scope)
            }
            1 -> {
                val s = value as String?
                val projekt = `f$1` as EditorProjekt?
                val verlauf = `f$2` as EditorVerlauf?
                return `EditorScreenKt$EditorScreen$10$4$10`.`$r8$lambda$S1yVAD_HouOPD1E6P3H7pFe5Oys`(`f$0`, projekt,
                        verlauf, `f$3` as MutableIntState?, s)
            }
            else -> {
                val scope = value as LazyListScope?
                return `$r8$lambda$8vPLonPbdHQ7h7ctpOe9_CgePbw`(`f$1` as EditorKatalog?, `f$0`,
                        `f$2` as MutableIntState?, `f$3` as EditorRessourcen?, scope)
            }
        }
    }
}
