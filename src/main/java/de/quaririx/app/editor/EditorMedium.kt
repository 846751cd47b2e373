package de.quaririx.app.editor

/** Eine Medienquelle: Foto oder Video mit Maßen und Dauer. */
data class EditorMedium(
    val typ: MediumTyp,
    val assetId: String? = null,
    val breite: Int,
    val hoehe: Int,
    val dauerMs: Long = 0,
)
