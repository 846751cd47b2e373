package de.quaririx.app.ui.kamera

import de.quaririx.app.data.kamera.BeamEmpfaenger

/**
 * Wohin das Kamera-Ergebnis geht.
 */
sealed class KameraZiel {
    /** DM-Beam an einen oder mehrere Empfänger. */
    data class Beam(val start: List<BeamEmpfaenger>) : KameraZiel()
    /**
     * Rückgabe an den Aufrufer als Datei.
     */
    data class Datei(
        val nurFoto: Boolean = false,
        /** Standardmäßig erlaubt, sofern nicht [nurFoto] gesetzt ist. */
        val fotoVideoErlaubt: Boolean = !nurFoto,
    ) : KameraZiel()
}
