/*
 * Immutable catalog background record with id, name and image.
 */
package de.quaririx.app.editor

data class KatalogHintergrund(val id: String, val name: String, val bild: String)
