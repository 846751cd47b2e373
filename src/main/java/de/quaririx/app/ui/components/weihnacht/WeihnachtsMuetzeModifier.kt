/*
 * Draws a hat vector over the top-left corner of the modified content, sized from the content's
 * shorter side and tilted. It uses `composed` so that the season settings and the painter are
 * remembered for each use; these settings decide whether anything is drawn.
 */
package de.quaririx.app.ui.components.weihnacht

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * Setzt eine Weihnachtsmütze schräg oben-links über den Inhalt.
 *
 * Ist in der aktuellen [WeihnachtSaison] die Mütze nicht aktiv, bleibt der Modifier
 * unverändert.
 */
fun Modifier.weihnachtsMuetze(): Modifier = composed {
    val saison = rememberWeihnachtSaison()
    // Without season settings or with the hat switched off, no drawing step is added.
    if (saison == null || !saison.muetze) return@composed this
    val vektor = rememberVectorPainter(weihnachtsMuetzeVektor)
    drawWithContent {
        // The content is drawn first, so the hat lies on top of it.
        drawContent()
        // For example, a 100×60 box gives a hat of 60 × 0.66 = 39.6 px.
        val muetzenGroesse = size.minDimension * 0.66f
        val breite = size.width
        // Schräg nach links kippen (-18°).
        val winkelGradMomentan = -18f
        // For the 100×60 example, the hat moves 16 px left and about 20.6 px up, so it overhangs
        // the corner.
        translate(left = -breite * 0.16f, top = -muetzenGroesse * 0.52f) {
            withTransform(
                {
                    // The pivot is the centre of the hat's square, so the hat turns in place.
                    rotate(degrees = winkelGradMomentan, pivot = Offset(muetzenGroesse / 2, muetzenGroesse / 2))
                },
            ) {
                with(vektor) {
                    draw(size = Size(muetzenGroesse, muetzenGroesse))
                }
            }
        }
    }
}
