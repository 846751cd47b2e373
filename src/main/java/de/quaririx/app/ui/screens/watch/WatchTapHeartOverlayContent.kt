/*
 * Draws the floating like hearts over the video. Each of the newest 18 hearts gets its own
 * animation from 0 to 1. That progress sets the heart's position, size, rotation and scale through
 * ZuschauerLikeLogik, and it also drives a fade-out. Each heart is a red icon with a glow behind
 * it, and it may carry a small pill-shaped label that moves and fades with it.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Zeichnet laufende Like-Animationen. */
internal class WatchTapHeartOverlayContent(
    private val hearts: List<WatchTapHeart>,
) {
    @Composable
    fun Content(scope: BoxWithConstraintsScope) {
        with(scope) {
            // maxWidth and maxHeight are taken as plain dp numbers, so the position helpers work
            // in dp with no density conversion.
            val breiteDp = maxWidth.value
            val hoeheDp = maxHeight.value
            // Nur die letzten 18 Herzen werden gezeichnet.
            hearts.takeLast(18).forEach { heart ->
                key(heart.id) {
                    val progress = remember { Animatable(0f) }
                    // The effect starts once, when the heart enters composition, and
                    // recompositions don't restart it.
                    LaunchedEffect(Unit) { progress.animateTo(1f) }
                    val value = progress.value
                    val sizeDp = ZuschauerLikeLogik.INSTANCE.groesseDp(heart.lane)
                    val xAbsoluteDp = ZuschauerLikeLogik.INSTANCE.xDp(breiteDp, heart.xAnteil, heart.lane, value)
                    val yAbsoluteDp = ZuschauerLikeLogik.INSTANCE.yDp(hoeheDp, heart.lane, value)
                    val scale = ZuschauerLikeLogik.INSTANCE.skala(value)
                    // Linear fade: at value 0.25 alpha is 0.75, and the heart is fully transparent
                    // at the end.
                    val alpha = (1f - value).coerceIn(0f, 1f)
                    // Offset sets the top-left corner, so half the size is subtracted to center
                    // the heart on the point; for size 40 at x 100 the box starts at 80.
                    Box(
                        modifier = Modifier
                            .offset(x = (xAbsoluteDp - sizeDp / 2).dp, y = (yAbsoluteDp - sizeDp / 2).dp)
                            .size(sizeDp.dp)
                            .graphicsLayer {
                                // Because drawBehind follows graphicsLayer, the glow is scaled and
                                // rotated together with the icon.
                                scaleX = scale
                                scaleY = scale
                                rotationZ = ZuschauerLikeLogik.INSTANCE.drehung(heart.lane, value)
                            }
                            .drawBehind { drawHeartGlow(alpha, this) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Favorite,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            tint = WavePulseRed.copy(alpha = alpha),
                        )
                    }
                    // The 160-wide box is shifted left by 80 so it centers on the heart's x, and
                    // it sits 27 below the heart's center. It scales with the heart but does not
                    // rotate.
                    heart.label?.let { bigfoot ->
                        Box(
                            modifier = Modifier
                                .offset(
                                    x = (xAbsoluteDp - 80f).dp,
                                    y = (yAbsoluteDp + 36f - 9f).dp,
                                )
                                .width(160.dp)
                                .graphicsLayer { scaleX = scale; scaleY = scale },
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            // The text alpha starts at 0.95, so the text vanishes at progress
                            // 0.95, slightly before the heart.
                            Text(
                                text = bigfoot,
                                modifier = Modifier
                                    .background(Color.Black.copy(alpha = alpha * 0.42f), CircleShape)
                                    .padding(horizontal = 8.dp, vertical = 3.dp),
                                color = Color.White.copy(alpha = (0.95f - value).coerceIn(0f, 1f)),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Black,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The gradient runs from red at 45 percent of alpha to transparent. Its radius is half the smaller
 * side plus 16 dp, so the glow extends 16 dp past the heart's bounds.
 */
private fun drawHeartGlow(alpha: Float, scope: DrawScope) {
    val colors = listOf(WavePulseRed.copy(alpha = alpha * 0.45f), Color.Transparent)
    with(scope) {
        val radius = size.minDimension / 2f
        drawCircle(
            brush = Brush.radialGradient(
                colors = colors,
                center = center,
                radius = radius + 16.dp.toPx(),
            ),
            radius = radius + 16.dp.toPx(),
        )
    }
}
