package de.quaririx.app.editor

/** Ein Effekt aus verankerten Teilen, optional mit eigener Farbmatrix. */
class OrbitEffekt(
    val id: String,
    val name: String,
    val typ: EffektTyp,
    val kategorie: String,
    val teile: List<EffektTeil>,
    /** Optionale Farbmatrix (4x5). */
    val matrix: FloatArray? = null,
    /** Vorschaubild, falls vorhanden. */
    val vorschau: String? = null,
    /** Symbol fuer die Liste. */
    val symbol: String = "✨",
) {
    /**
     * Equality and hash use only id, so effects with the same id but different parts or matrix
     * count as equal.
     */
    override fun equals(other: Any?) = other is OrbitEffekt && other.id == id
    override fun hashCode() = id.hashCode()

    /**
     * true, sobald ein Teil nicht an einem Bild-Anker (siehe [BILD_ANKER]) haengt.
     */
    val brauchtGesicht: Boolean get() = teile.any { it.anker !in BILD_ANKER }

    companion object {
        val BILD_ANKER = setOf("rahmen", "welt")
    }
}
