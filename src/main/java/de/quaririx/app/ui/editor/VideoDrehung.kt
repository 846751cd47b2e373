package de.quaririx.app.ui.editor

import android.graphics.Matrix
import android.view.TextureView
import de.quaririx.app.editor.GrundBearbeitung

/**
 * Richtet die Videovorschau in [tv] aus: erst die vom Player gemeldete, noch nicht angewandte
 * Drehung [nichtAngewandt], dann Drehen und Spiegeln der Grundbearbeitung [grund] (dieselbe
 * Reihenfolge wie [GrundBearbeitung.abbildung]). Quer gedrehte Bilder werden in die Fläche
 * eingepasst.
 */
fun drehungAnwenden(tv: TextureView, nichtAngewandt: Int, grund: GrundBearbeitung?) {
    val w = tv.width.toFloat()
    val h = tv.height.toFloat()
    // Before layout there is nothing to align; the next size change calls again.
    if (w <= 0f || h <= 0f) return
    val grad = (((nichtAngewandt + (grund?.drehung ?: 0)) % 360) + 360) % 360
    val cx = w / 2f
    val cy = h / 2f
    val m = Matrix()
    m.postRotate(grad.toFloat(), cx, cy)
    if (grad % 180 != 0) {
        val s = minOf(w / h, h / w)
        m.postScale(s, s, cx, cy)
    }
    m.postScale(
        if (grund?.spiegelnH == true) -1f else 1f,
        if (grund?.spiegelnV == true) -1f else 1f,
        cx, cy,
    )
    tv.setTransform(m)
}
