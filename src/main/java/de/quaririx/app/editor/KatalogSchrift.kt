package de.quaririx.app.editor

/** Ein Schriftschnitt aus dem Katalog. */
data class KatalogSchrift(
    val id: String,
    val name: String,
    val datei: String? = null,
    val ttf: String? = null,
)
