package de.quaririx.app.ui.editor

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.editor.render.GrundBild

/** Renders [original] with the current edit, with its fourth and fifth settings cleared. */
public suspend fun grundWerkzeug(original: Bitmap, state: MutableState<GrundBearbeitung>): Bitmap {
    // Reads state once, so the render uses a single snapshot. state.value is never written back,
    // so the cleared settings stay in the stored edit.
    val bearbeitung = state.value
    return GrundBild.anwenden(
        original,
        bearbeitung.copy(bearbeitung.component1(), bearbeitung.component2(), bearbeitung.component3(), null, null, bearbeitung.component6())
    )
}
