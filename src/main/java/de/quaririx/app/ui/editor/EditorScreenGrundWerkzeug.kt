package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf

/**
 * Der Hintergrund-Bereich: Grund-Werkzeug. Anwenden und Zurück schließen
 * das Werkzeug wieder.
 */
@Composable
fun EditorScreenGrundWerkzeug(
    quelle: EditorQuelle,
    verlauf: EditorVerlauf,
    originalMasse: Pair<Int, Int>?,
    grundVorschau: MutableState<Bitmap?>,
    projekt: MutableState<EditorProjekt>,
    grundOffen: MutableState<Boolean>,
    verlaufGroesse: MutableIntState,
) {
    val anzeigeBild = grundVorschau.value
    val grund = projekt.value.grund
    // Only a video source passes its duration in ms; a photo passes 0 as the duration.
    val videoDauer = if (quelle is EditorQuelle.Video) projekt.value.medium.dauerMs else 0L
    // Applying closes the tool first, then hands the changed project to aendern together with
    // verlauf and verlaufGroesse.
    GrundWerkzeug(
        anzeigeBild = anzeigeBild,
        grund = grund,
        videoDauerMs = videoDauer,
        onAnwenden = { neu ->
            grundOffen.value = false
            aendern(verlauf, projekt, verlaufGroesse, mitGrund(originalMasse, projekt.value, neu))
        },
        onZurueck = { grundOffen.value = false },
    )
}
