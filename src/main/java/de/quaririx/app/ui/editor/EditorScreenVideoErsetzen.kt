/*
 * Shows the video object-removal tool for the source file with the project's base edit. When the
 * tool reports a finished job, its id is looked up in VideoEntfernenAuftraege, and a found job
 * goes to kiVideoUebernehmen with the scope, flags and callback. Back only clears
 * entfernenVideoOffen.
 */
package de.quaririx.app.ui.editor

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.ui.editor.entfernen.VideoEntfernenWerkzeug
import kotlinx.coroutines.CoroutineScope

/**
 * Der Hintergrund-Bereich: Objekte-entfernen-Werkzeug für Videos. Zurück
 * schließt das Werkzeug wieder.
 */
@Composable
fun EditorScreenVideoErsetzen(
    quelle: EditorQuelle,
    ctx: Context,
    projekt: MutableState<EditorProjekt>,
    onVideoErsetzt: (Uri) -> Unit,
    scope: CoroutineScope,
    kiUebernahme: MutableState<Boolean>,
    entfernenVideoOffen: MutableState<Boolean>,
) {
    // The cast throws ClassCastException unless the source is EditorQuelle.Video.
    val datei = (quelle as EditorQuelle.Video).datei
    val grund = projekt.value.grund
    VideoEntfernenWerkzeug(
        datei = datei,
        grund = grund,
        onFertig = { _, auftragsId ->
            // Fertigen Auftrag holen und sein Ergebnis übernehmen.
            val auftrag = VideoEntfernenAuftraege.hole(ctx, auftragsId)
            if (auftrag != null) {
                // If hole returns null for the id, nothing is taken over and entfernenVideoOffen
                // is not changed here.
                kiVideoUebernehmen(onVideoErsetzt, scope, kiUebernahme, ctx, entfernenVideoOffen, auftrag)
            }
        },
        onZurueck = { entfernenVideoOffen.value = false },
    )
}
