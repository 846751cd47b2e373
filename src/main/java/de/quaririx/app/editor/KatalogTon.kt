package de.quaririx.app.editor

/** Ein Ton-Stück aus dem Katalog. */
data class KatalogTon(val id: String, val name: String, val datei: String)
