package de.quaririx.app.ui.kamera

import android.net.Uri
import de.quaririx.app.editor.SpurPunkt
import java.io.File

/**
 * Ergebnis der Kamera-Oberflaeche: Video, Foto oder ein Eintrag aus der Galerie.
 */
sealed class KameraErgebnis {
    /** Aufgenommenes Video mit Dauer und mitgeschriebener Spur. */
    data class Video(val datei: File, val dauerMs: Long, val spur: List<SpurPunkt>) : KameraErgebnis()

    /**
     * Captured photo; unlike Video it carries only the file, with no duration or recorded track.
     */
    data class Foto(val datei: File) : KameraErgebnis()

    /** Aus der Galerie gewaehltes Medium. */
    data class Galerie(val uri: Uri) : KameraErgebnis()
}
