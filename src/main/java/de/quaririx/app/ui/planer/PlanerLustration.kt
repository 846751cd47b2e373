package de.quaririx.app.ui.planer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

/**
 * Lächelndes Gesicht als Illustration leerer Planer-Seiten. [tone] ist die Deckkraft (1 = voll,
 * kleiner = gedämpft), [sizeDp] die Kantenlänge in dp.
 */
@Composable
internal fun PlanerLustrationSmile(tone: Float, sizeDp: Float) {
    // Theme colours are read here; the draw lambda below is not composable.
    val rand = bwAccent.copy(alpha = tone.coerceIn(0f, 1f))
    val zuege = bwText2.copy(alpha = tone.coerceIn(0f, 1f))
    Canvas(Modifier.size(sizeDp.dp)) {
        val r = size.minDimension / 2f
        val strich = r * 0.08f
        // Gesicht
        drawCircle(rand, radius = r - strich / 2f, center = center, style = Stroke(strich))
        // Augen
        val augeY = center.y - r * 0.22f
        drawCircle(zuege, radius = r * 0.09f, center = Offset(center.x - r * 0.32f, augeY))
        drawCircle(zuege, radius = r * 0.09f, center = Offset(center.x + r * 0.32f, augeY))
        // Mund: unterer Bogen
        val mund = r * 0.5f
        drawArc(
            color = zuege,
            startAngle = 20f,
            sweepAngle = 140f,
            useCenter = false,
            topLeft = Offset(center.x - mund, center.y - mund * 0.55f),
            size = Size(mund * 2f, mund * 2f),
            style = Stroke(strich, cap = StrokeCap.Round),
        )
    }
}
