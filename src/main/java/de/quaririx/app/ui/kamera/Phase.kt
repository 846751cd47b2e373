package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.ui.editor.EditorQuelle

/** Phasen der Kamera-Oberflaeche. */
internal sealed class Phase {
    object Kamera : Phase()

    object Fototausch : Phase()

    /**
     * Der Editor mit [quelle] und [projekt]. [ki] haelt die Herkunftsart eines KI-Bildes,
     * [vonKamera] markiert ein Bild aus der Kamera, [entfernt] ein Bild, aus dem etwas
     * entfernt wurde.
     */
    data class Editor(
        val quelle: EditorQuelle,
        val projekt: EditorProjekt,
        val ki: String? = null,
        val vonKamera: Boolean = true,
        val entfernt: Boolean = false,
    ) : Phase() {
        /**
         * Follows kiArt rather than ki, so KiHerkunft.art decides first and ki matters only when
         * that returns null.
         */
        val kiAktiv: Boolean get() = kiArt != null

        /** Art laut [KiHerkunft] fuer Fototausch bzw. Entfernen, sonst [ki]. */
        val kiArt: String? get() = KiHerkunft.art(ki == "fototausch", entfernt) ?: ki
    }
}
