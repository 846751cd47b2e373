package de.quaririx.app.ui.erstellen

import de.quaririx.app.editor.EditorProjekt
import java.io.File

/** Ein Teil-Job. */
data class TeilenAuftrag(
    val id: Long,
    val modus: TeilenModus,
    val datei: File,
    val istVideo: Boolean,
    val bildunterschrift: String,
    val fsk: String,
    val kiArt: String?,
    val renderProjekt: EditorProjekt? = null,
    val konto: String? = null,
)
