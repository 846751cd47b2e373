package de.quaririx.app.ui.screens.watch.live

/** Eine Aktion (Icon + Name + Wirkung + Preis) im Pane. */
data class GeschenkSpielEintrag(
    val id: String,
    val icon: String,
    val name: String,
    val wirkung: String,
    val price: Int,
)
