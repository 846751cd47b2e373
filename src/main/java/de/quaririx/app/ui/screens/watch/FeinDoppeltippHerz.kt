/*
 * Plays a one-shot heart pop each time trigger changes to a positive value. Two Animatables for
 * scale and opacity are remembered across recompositions, and a LaunchedEffect keyed on trigger
 * drives them. The icon reads their values only inside graphicsLayer, so each frame updates the
 * layer without recomposing.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.WBFein
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Animiertes Herz für den Doppeltipp-Like. Nur Transform + Alpha → eigene Ebene,
 * KEIN Recomposition-Treiber.
 *  - Scale 0.6 → 1.0 (Spring) → 1.12, Alpha 1 → 0.
 * Getriggert über [trigger]; bei Werten <= 0 wird nichts abgespielt.
 */
@Composable
fun FeinDoppeltippHerz(trigger: Int, modifier: Modifier = Modifier) {
    val skala = remember { Animatable(0.6f) }
    val deckkraft = remember { Animatable(0f) }
    LaunchedEffect(trigger) {
        // A trigger of zero or below leaves opacity at its initial 0, so the heart stays
        // invisible.
        if (trigger <= 0) return@LaunchedEffect
        // Snapping first restarts cleanly when trigger changes mid-animation, because
        // LaunchedEffect cancels the previous run on a new key.
        skala.snapTo(0.6f)
        deckkraft.snapTo(1f)
        launch { skala.animateTo(1f, spring(dampingRatio = 0.62f, stiffness = 815f)) }
        // The spring runs in a child coroutine while this waits 350 ms. Scale then grows from 1.0
        // to 1.12 alongside the 250 ms fade, so one pop lasts about 600 ms.
        delay(350)
        launch { skala.animateTo(1.12f, tween(250)) }
        deckkraft.animateTo(0f, tween(250))
    }
    Icon(
        imageVector = Icons.Filled.Favorite,
        contentDescription = null,
        modifier = modifier
            .size(72.dp)
            .graphicsLayer {
                // Reading the values inside the layer block keeps animation frames out of
                // composition.
                scaleX = skala.value
                scaleY = skala.value
                alpha = deckkraft.value
            },
        tint = WBFein.text,
    )
}
