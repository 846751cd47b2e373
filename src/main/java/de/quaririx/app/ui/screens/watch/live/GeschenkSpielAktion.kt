package de.quaririx.app.ui.screens.watch.live

/** Eine Tipp-Aktion mit Wirkung und optionalen Zusatzwerten. */
data class GeschenkSpielAktion(
    val slug: String,
    val name: String,
    val wirkung: String,
    val wert: Int? = null,
    val icon: String? = null,
    val sekunden: Int? = null,
    val min: Int? = null,
    val max: Int? = null,
)
