/*
 * Writes one argument into the shared state holder, either replacing the value outright or copying
 * the current GrundBearbeitung or Ebene.Text with one field changed. classId fixes which of these
 * happens.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.Trim
import de.quaririx.app.editor.Zuschnitt

// Gebuendelte Lambdas aus mehreren Editor-Dateien; classId waehlt das Ziel.

class StickerBlattDispatch0(
    val `state`: MutableState<Any?>,
    val classId: Int,
) : Function1<Any?, Any?> {
    public override operator fun invoke(p1: Any?): Any? {
        when (classId) {
        0 -> state.value = p1 as String
        1 -> state.value = p1 as Float
        // Cases 2, 4 and 5 read state.value first, so it must already hold that type or the cast
        // throws. Any classId above 5 replaces the text with at most its first 300 characters.
        2 -> state.value = (state.value as GrundBearbeitung).copy(zuschnitt = p1 as Zuschnitt)
        3 -> state.value = p1 as String
        4 -> state.value = (state.value as GrundBearbeitung).copy(trim = p1 as Trim)
        5 -> state.value = (state.value as Ebene.Text).copy(groesse = p1 as Float)
        else -> state.value = (state.value as Ebene.Text).copy(text = (p1 as String).take(300))
    }
        return Unit
    }
}
