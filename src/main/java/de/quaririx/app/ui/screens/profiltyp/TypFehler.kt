package de.quaririx.app.ui.screens.profiltyp

/**
 * Eine Profiltyp-Warnung.
 *
 * @param code Fehlercode; `null` bei Warnungen ohne Code.
 * @param text Anzeigetext.
 * @param ziel Der betroffene Typ; `null`, wenn keiner zugeordnet ist.
 * @param direkt `true` = eigener Fehler, `false` = Warnung.
 */
data class TypFehler(
    val code: String?,
    val text: String,
    val ziel: TypZiel?,
    val direkt: Boolean = false,
)
