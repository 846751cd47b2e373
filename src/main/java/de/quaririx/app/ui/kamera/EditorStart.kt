package de.quaririx.app.ui.kamera

import android.net.Uri
import de.quaririx.app.editor.EditorProjekt
import java.io.File

/**
 * Herkunft einer Bearbeitung im Editor: ein Bild ([Bild]) oder ein Video ([Video]),
 * optional mit einem Vorlage-Projekt.
 */
sealed class EditorStart {
    /** [kiArt] markiert ein KI-Ergebnis. */
    data class Bild(val uri: Uri, val vorlage: EditorProjekt? = null, val kiArt: String? = null) : EditorStart()

    /** [kiArt] markiert ein KI-Ergebnis. */
    data class Video(val datei: File, val vorlage: EditorProjekt? = null, val assetId: String? = null, val kiArt: String? = null) : EditorStart()
}
