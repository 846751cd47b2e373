package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.Trim
import de.quaririx.app.editor.Zuschnitt

// Gebuendelte Lambdas aus mehreren Editor-Dateien; classId waehlt das Ziel.

class StickerBlattDispatch0(
    val `state`: MutableState<Any?>,
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * classId 6 and any unlisted value fall to the else branch. p1 must have the cast type of the
     * chosen target, or invoke throws ClassCastException.
     */
    public override operator fun invoke(p1: Any?): Any? = when (classId) {
        0 -> stickerBlattLambda0(state, p1 as String)
        1 -> editorScreen10_4_3Lambda(state, p1 as Float)
        2 -> grundWerkzeugLambda3_2(state, p1 as Zuschnitt)
        3 -> stickerBlattLambda3(state, p1 as String)
        4 -> grundWerkzeugLambda4(state, p1 as Trim)
        5 -> textWerkzeugLambda5(state, p1 as Float)
        else -> textWerkzeugLambda6(state, p1 as String)
    }
}
