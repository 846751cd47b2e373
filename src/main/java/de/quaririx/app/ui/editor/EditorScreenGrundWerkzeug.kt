/*
 * Shows the base tool over the preview bitmap and turns its result into a new project step. On
 * finish the tool is closed first, then aendern records the copy built by mitGrund, which keeps
 * only an active edit and recomputes the medium's size from the original dimensions. Cancel only
 * closes the tool.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.GrundBearbeitung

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
    // Photos pass 0 ms; only a video source passes the medium's length.
    val videoDauer = if (quelle is EditorQuelle.Video) projekt.value.medium.dauerMs else 0L
    GrundWerkzeug(
        bild = anzeigeBild,
        start = grund,
        videoDauerMs = videoDauer,
        onFertig = { neu ->
            grundOffen.value = false
            aendern(verlauf, projekt, verlaufGroesse, mitGrund(originalMasse, projekt.value, neu))
        },
        onAbbrechen = { grundOffen.value = false },
    )
}

/** Das Projekt mit der neuen Grundbearbeitung; die Maße des Mediums folgen Drehung und Zuschnitt
 *  der Originalmaße. Eine inaktive Bearbeitung entfällt. */
private fun mitGrund(originalMasse: Pair<Int, Int>?, p: EditorProjekt, neu: GrundBearbeitung?): EditorProjekt {
    // An inactive edit is stored as null, the same as no edit.
    val g = neu?.takeIf { it.aktiv }
    // Example: an original of 4000 by 3000 with no active edit stays 4000 to 3000, while an active
    // edit takes its size from ausgabeMasse; with null originalMasse the medium keeps its current
    // width and height.
    val masse = originalMasse?.let { (b, h) -> g?.ausgabeMasse(b, h) ?: (b to h) }
    return p.copy(
        grund = g,
        medium = masse?.let { p.medium.copy(breite = it.first, hoehe = it.second) } ?: p.medium,
    )
}
