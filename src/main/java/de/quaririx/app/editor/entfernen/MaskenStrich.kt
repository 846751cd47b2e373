package de.quaririx.app.editor.entfernen

import de.quaririx.app.editor.Punkt

/**
 * Ein Strich des Maskenwerkzeugs im Videoeditor: Pinsel oder Lasso.
 */
sealed class MaskenStrich {
    /** Pinselstrich aus Punkten mit Radius. */
    data class Pinsel(val punkte: List<Punkt>, val radius: Float) : MaskenStrich()

    /** Lasso-Polygon aus Punkten. */
    data class Lasso(val punkte: List<Punkt>) : MaskenStrich()
}
