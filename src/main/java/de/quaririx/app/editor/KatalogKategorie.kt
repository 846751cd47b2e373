package de.quaririx.app.editor

/** Eine Look-Kategorie des Katalogs: Schlüssel und Anzeigename. */
data class KatalogKategorie(
    val id: String,
    val name: String,
)
