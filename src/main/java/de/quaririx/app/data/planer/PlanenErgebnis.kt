package de.quaririx.app.data.planer

/** Der angelegte/geänderte Beitrag plus ein optionaler Hinweis. */
data class PlanenErgebnis(
    val beitrag: Beitrag,
    val hinweis: String?,
)
