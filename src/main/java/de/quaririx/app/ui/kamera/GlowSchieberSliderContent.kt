/*
 * Draws a slider track on a Canvas: a faint full-width base line, a highlighted segment from the
 * start point to the current value, and for bipolar sliders a marker dot at zero. All positions
 * come from xForValue, which maps a value linearly onto the canvas width using the slider's
 * valueRange.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.ranges.ClosedFloatingPointRange

/** Zeichnet die leuchtende Slider-Spur. Bipolar -> Strecke ab dem Nullwert, sonst -> ab dem linken Rand. */
internal class GlowSchieberSliderContent(private val bipolar: Boolean) {
    @Composable
    operator fun invoke(st: SliderState) {
        val liniendicke = 4.dp
        Canvas(Modifier.fillMaxWidth().height(liniendicke)) {
            val mitteY = size.height / 2f
            val range = st.valueRange
            // The bipolar start is zero's position; for example, range -1..1 at width 200 gives
            // startX 100.
            val startX = if (bipolar) xForValue(range, 0f) else 0f
            val endX = xForValue(range, st.value)

            // Stroke width equals the canvas height, so each line fills the 4dp track.
            drawLine(
                color = Color.White.copy(alpha = 0.28f),
                start = Offset(0f, mitteY), end = Offset(size.width, mitteY),
                strokeWidth = size.height, cap = StrokeCap.Round,
            )
            // Skipped when the value sits exactly at the start point, leaving only the base line.
            if (endX != startX) {
                // Ordering with min and max lets the segment extend left of zero for negative
                // values.
                drawLine(
                    color = KameraFarben.lilaHell,
                    start = Offset(minOf(startX, endX), mitteY), end = Offset(maxOf(startX, endX), mitteY),
                    strokeWidth = size.height, cap = StrokeCap.Round,
                )
            }
            if (bipolar) {
                drawCircle(
                    Color.White.copy(alpha = 0.8f), radius = size.height * 0.9f,
                    center = Offset(xForValue(range, 0f), mitteY),
                )
            }
        }
    }

    /** Wert-zu-X-Px im Canvas-Zeichenbereich. */
    private fun DrawScope.xForValue(range: ClosedFloatingPointRange<Float>, value: Float):
        Float = size.width * ((value - range.start) / (range.endInclusive - range.start))
}
