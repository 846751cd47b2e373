package de.quaririx.app.ui.screens.shared

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Vorgabe fuer einen Co-Host-Aufbau: Titel, Zahl der Plaetze, Hinweistext und
 * ob die Kacheln als Gitter angeordnet werden.
 */
data class CoHostMaske(
    val titel: String,
    /** Wie viele Plaetze es werden. */
    val plaetze: Int,
    /** Der Hinweistext zum Aufbau. */
    val hinweis: String,
    /** Dieselbe Kachel fuer alle, in einem Raster. */
    val gitter: Boolean,
) {
    /**
     * Input is trimmed and lowercased first, so " RoundTable " matches. Null or unknown input
     * gives null, and every alias yields a new mask.
     */
    companion object {
        /**
         * Die Maske zum angegebenen Wert (ohne Leerraum, Gross-/Kleinschreibung
         * egal). null, wo es keine gibt.
         */
        fun vom(wert: String?): CoHostMaske? = when (wert?.trim()?.lowercase()) {
            "roundtable30", "roundtable" -> CoHostMaske(
                "Roundtable", 30,
                AppTexte.s(R.string.cohostanord_hint_roundtable),
                gitter = false,
            )

            "cohost", "cohost_8", "cohost8" -> CoHostMaske(
                "Co-Host 8", 8,
                AppTexte.s(R.string.cohostanord_hint_cohost8),
                gitter = true,
            )

            else -> null
        }
    }
}
