package de.quaririx.app.ui.screens.watch

/** Ein Wisch-Ziel mit Name, Anzeigename und optionalem Avatar. */
internal data class WischZiel(
    val name: String,
    val anzeigename: String,
    val avatarUrl: String?,
)
