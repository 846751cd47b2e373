package de.quaririx.app.ui.screens.profiltyp

/**
 * Eine Zeile der Typ-Liste.
 *
 * @param schaltbar ob die Zeile geschaltet werden kann
 * @param hinweis ein Hinweis fuer die Zeile; ohne Hinweis `null`
 */
data class TypZeile(
    val typ: CreatorTyp,
    val an: Boolean,
    val schaltbar: Boolean,
    val hinweis: TypHinweis?,
)
