package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.EditorProjekt
import java.io.File

/**
 * Ergebnis einer Bearbeitung: die fertige Datei samt Projekt; [rohProjekt]
 * ist ohne Angabe dasselbe wie [projekt].
 */
data class FertigeDatei(
    val datei: File,
    val istVideo: Boolean,
    val projekt: EditorProjekt,
    val assetId: String? = null,
    val rohProjekt: EditorProjekt = projekt,
    val neuesOriginal: File? = null,
    val neuesOriginalAssetId: String? = null,
    val neuesOriginalUrl: String? = null,
    val kiArt: String? = null,
    val renderOffen: Boolean = false,
    /** Die noch offene Bearbeitung ist gescheitert (Hinweis in Warnfarbe). */
    val bearbeitungFehlt: Boolean? = null,
)
