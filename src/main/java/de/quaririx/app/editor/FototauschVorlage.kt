/*
 * Value type holding id, name and picture strings plus an optional category.
 */
package de.quaririx.app.editor

data class FototauschVorlage(val id: String, val name: String, val bild: String, val kategorie: String? = null)
