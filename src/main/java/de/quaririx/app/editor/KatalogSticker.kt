/*
 * Catalog sticker with optional PNG and SVG sources plus tags.
 */
package de.quaririx.app.editor

data class KatalogSticker(
    val id: String,
    val png: String?,
    val svg: String?,
    val tags: List<String> = emptyList(),
) {
    /**
     * Prefers png and falls back to svg; null only when both are null.
     */
    val bild: String? get() = png ?: svg
}
