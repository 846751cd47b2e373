package de.quaririx.app.editor

/** Ein zusammengesetzter Look (Farb-Matrix). */
class KatalogLook(
    val id: String,
    val name: String,
    val kategorie: String,
    val matrix: FloatArray?,
    /** Web-Pendant dieses Looks (CSS-filter). */
    val css: String? = null,
    /** Vorschaubild des Looks. */
    val vorschau: String? = null,
) {
    /**
     * Equality and hash use only the id, so looks with equal ids count as the same in sets and
     * maps.
     */
    override fun equals(other: Any?) = other is KatalogLook && other.id == id
    override fun hashCode() = id.hashCode()
}
