package de.quaririx.app.data.tiefraum

/** Ein Kosmetik-Artikel. */
data class KosmetikEintrag(
    val id: String,
    val platz: String,
    val ab: Int,
    val frei: Boolean,
)
