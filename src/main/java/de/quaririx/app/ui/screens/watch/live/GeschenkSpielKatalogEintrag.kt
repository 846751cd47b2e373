package de.quaririx.app.ui.screens.watch.live

/** Ein Eintrag im Effekt-Katalog für "Geschenke spielen". */
data class GeschenkSpielKatalogEintrag(
    val id: String,
    val slug: String?,
    val icon: String,
    val price: Int,
)
