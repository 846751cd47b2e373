/*
 * Shows the photo object-removal tool in the background area, feeding it the photo bitmap, the
 * project's current base edit and the removal history. Replaced photos go to onFotoErsetzt, and
 * closing sets entfernenOffen to false so the caller stops showing the tool.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.ui.editor.entfernen.EntfernenVerlauf
import de.quaririx.app.ui.editor.entfernen.EntfernenWerkzeug

/**
 * Der Hintergrund-Bereich: Objekte-entfernen-Werkzeug für Fotos. Zurück
 * schließt das Werkzeug wieder.
 */
@Composable
fun EditorScreenEntfernen(
    quelle: EditorQuelle,
    entfernenVerlauf: EntfernenVerlauf,
    onFotoErsetzt: (Bitmap, Boolean) -> Unit,
    projekt: MutableState<EditorProjekt>,
    entfernenOffen: MutableState<Boolean>,
) {
    // The cast throws ClassCastException for any source other than EditorQuelle.Foto, so callers
    // must show this only for photos.
    val bild = (quelle as EditorQuelle.Foto).bild
    val grund = projekt.value.grund
    EntfernenWerkzeug(
        foto = bild,
        bearbeitung = grund,
        verlauf = entfernenVerlauf,
        onFoto = onFotoErsetzt,
        onSchliessen = { entfernenOffen.value = false },
    )
}
