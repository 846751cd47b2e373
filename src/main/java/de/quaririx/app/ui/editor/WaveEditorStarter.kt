/*
 * Holds at most one pending editor request in Compose state. Each public method replaces auftrag
 * with a new Auftrag, so readers recompose, and a newer call overwrites an older request that was
 * never handled. The bild method forces photo-only mode, kamera has no start source, and video
 * passes titel on as kiArt.
 */
package de.quaririx.app.ui.editor

import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import de.quaririx.app.ui.kamera.EditorStart

import java.io.File

class WaveEditorStarter {
    fun bearbeiten(start: EditorStart, fertig: (File) -> Unit) {
        // Das Ergebnis geht nur an fertigDatei, fertig bleibt ohne Wirkung
        auftrag = Auftrag(start, start is EditorStart.Bild, { _, _ -> }, fertig, false)
    }

    fun bild(uri: Uri, fertig: (Uri, Boolean) -> Unit) {
        // fotoVideo is set to false here. The default would give the same value, because nurFoto
        // is true.
        auftrag = Auftrag(EditorStart.Bild(uri), fertig = fertig, nurFoto = true, fotoVideo = false)
    }

    fun kamera(nurFoto: Boolean = false, fertig: (Uri, Boolean) -> Unit) {
        auftrag = Auftrag(null, fertig = fertig, nurFoto = nurFoto)
    }

    /**
     * titel is passed on as kiArt.
     */
    fun video(datei: File, fertig: (Uri, Boolean) -> Unit, titel: String? = null) {
        auftrag = Auftrag(EditorStart.Video(datei, kiArt = titel), fertig = fertig, nurFoto = false)
    }

    internal var auftrag by mutableStateOf<Auftrag?>(null)

    data class Auftrag(
        val start: EditorStart?,
        val nurFoto: Boolean,
        val fertig: (Uri, Boolean) -> Unit,
        val fertigDatei: ((File) -> Unit)? = null,
        val fotoVideo: Boolean = !nurFoto,
    )
}
