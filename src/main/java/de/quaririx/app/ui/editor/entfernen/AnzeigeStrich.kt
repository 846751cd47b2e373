package de.quaririx.app.ui.editor.entfernen

import de.quaririx.app.editor.entfernen.AnzeigeAbbildung
import de.quaririx.app.editor.entfernen.MaskenStrich

import androidx.compose.ui.geometry.Offset

/**
 * Data class, so strokes with equal fields compare equal and hash alike.
 */
data class AnzeigeStrich(
    val lasso: Boolean,
    val punkte: List<Offset>,
    val radiusRel: Float,
) {
    /**
     * Der Strich in Pixeln des Originalbildes: Punkte (normiert auf die Anzeige [anzeigeB] ×
     * [anzeigeH]) über [abbildung] zurückgerechnet, der Pinselradius (relativ zur Anzeigebreite)
     * mit deren Skala.
     */
    fun zuOriginal(abbildung: AnzeigeAbbildung, anzeigeB: Float, anzeigeH: Float): MaskenStrich {
        val original = punkte.map { abbildung.zuOriginal(it.x * anzeigeB, it.y * anzeigeH) }
        return if (lasso) MaskenStrich.Lasso(original)
        else MaskenStrich.Pinsel(original, radiusRel * anzeigeB * abbildung.skala)
    }
}
