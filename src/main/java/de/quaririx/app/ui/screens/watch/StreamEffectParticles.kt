/*
 * Draws one Text per particle, moving each from its fractional start as progress runs: rain falls,
 * other effects rise, and all particles fade, grow and spin.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.streaming.MediasoupSignaling

@Composable
private fun BoxWithConstraintsScope.StreamEffectParticles(
    particles: List<Triple<Float, Float, Float>>,
    isRain: Boolean,
    effect: MediasoupSignaling.StreamEffectData,
    icon: String,
    effectColor: Color,
    progress: State<Float>
) {
    // Each triple holds a start x and y as fractions of the box size, plus a drift factor.
    particles.forEachIndexed { index, (startX, startY, drift) ->
        val x = startX * maxWidth.value + (progress.value * drift * 28f)
        // At progress 1, rain ends 180 dp lower and other effects end 150 dp higher than the
        // start.
        val y = startY * maxHeight.value + (progress.value * if (isRain) 180f else -150f)
        // Example: index 5 with intensity 2 gives 19 + 4 + 4 = 27 sp.
        val emojiSize = (19 + (index % 4) * 4 + effect.intensity * 2).sp
        // In rain, every third particle, starting at index 0, is a diamond in the effect color.
        val particleText = if (isRain && index % 3 == 0) "◆" else icon
        val particleColor = if (isRain && index % 3 == 0) effectColor else Color.White
        Text(
            text = particleText,
            modifier = Modifier
                .offset(x = x.dp, y = y.dp)
                .graphicsLayer {
                    alpha = (1f - progress.value).coerceIn(0f, 1f)
                    scaleX = 0.72f + progress.value * 0.9f
                    scaleY = 0.72f + progress.value * 0.9f
                    rotationZ = progress.value * (drift * 34f)
                },
            color = particleColor,
            fontSize = emojiSize
        )
    }
}
