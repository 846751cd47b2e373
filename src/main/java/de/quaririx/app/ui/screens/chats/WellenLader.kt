package de.quaririx.app.ui.screens.chats

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/** Ladeanzeige als Welle: drei Balken in [farbe], die versetzt auf- und abschwingen. */
@Composable
fun WellenLader(modifier: Modifier = Modifier, farbe: Color) {
    val welle = rememberInfiniteTransition(label = "wellenLader")
    val hoehen = List(3) { i ->
        val h by welle.animateFloat(
            initialValue = 0.3f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(450), RepeatMode.Reverse, StartOffset(i * 150)),
            label = "welle$i",
        )
        h
    }
    Canvas(modifier) {
        val breite = size.width / 5f
        hoehen.forEachIndexed { i, anteil ->
            val hoehe = size.height * anteil
            drawRoundRect(
                color = farbe,
                topLeft = Offset(breite * (2 * i), (size.height - hoehe) / 2f),
                size = Size(breite, hoehe),
                cornerRadius = CornerRadius(breite / 2f),
            )
        }
    }
}
