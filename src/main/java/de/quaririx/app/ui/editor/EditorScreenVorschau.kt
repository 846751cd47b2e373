package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.ui.editor.render.FotoBacken

/** Rendert die Vorschau mit den übergebenen Gesichtspunkten. */
fun vorschau(
    pixelGrund: Bitmap,
    p: EditorProjekt,
    katalog: EditorKatalog,
    g: List<GesichtsPunkte>,
) = FotoBacken.vorschauMitPunkten(pixelGrund, p, katalog, punkte = g)
