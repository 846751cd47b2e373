/*
 * Two co-hosting layouts, each with a wire string and a localized title; parsing trims and
 * lowercases input, accepts aliases and falls back to GITTER.
 */
package de.quaririx.app.ui.screens.shared

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Bild-Anordnung eines Co-Hostings. */
enum class CoHostAnordnung(val wire: String, private val titelRes: Int) {
    GITTER("gitter", R.string.cohostanord_grid),
    BUEHNE("buehne", R.string.cohostanord_stage);

    /**
     * Resolved through AppTexte on every read, since the getter has no backing field.
     */
    val titel: String get() = AppTexte.s(titelRes)

    companion object {
        // For example, " Stage " gives BUEHNE, while null, blank or "xyz" give GITTER.
        fun vom(s: String?): CoHostAnordnung = vomOderNull(s) ?: GITTER

        /** Wie [vom], aber `null` bei leerem/unbekanntem Wert. */
        fun vomOderNull(s: String?): CoHostAnordnung? = when (s?.trim()?.lowercase()) {
            "gitter", "raster", "grid", "tiles" -> GITTER
            "buehne", "bühne", "stage" -> BUEHNE
            else -> null
        }
    }
}
