package de.quaririx.app.data.kamera

import de.quaririx.app.editor.EditorProjekt
import java.io.File

/** Was es zu beamen gibt — Foto oder Video, immer mit dem zugrundeliegenden [EditorProjekt]. */
sealed class BeamInhalt {
    /**
     * Both variants carry project and text, so callers can read them without branching on photo or
     * video.
     */
    abstract val projekt: EditorProjekt
    abstract val text: String

    data class Foto(
        val datei: File,
        override val projekt: EditorProjekt,
        override val text: String = "",
        val kiArt: String? = null,
    ) : BeamInhalt()

    data class Video(
        val datei: File,
        override val projekt: EditorProjekt,
        override val text: String = "",
        val kiArt: String? = null,
    ) : BeamInhalt()
}
