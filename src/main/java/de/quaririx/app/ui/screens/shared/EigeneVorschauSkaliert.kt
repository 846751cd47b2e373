/*
 * Draws the content scaled by the shared preview factor, with a full-size top layer that turns
 * pinch gestures into new stored factors. Reading faktor.floatValue here makes each setzen
 * recompose and rescale at once, while the outer clip hides what grows past the bounds.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext

/**
 * Zeigt [inhalt] um den gespeicherten Vorschau-Faktor skaliert und passt
 * den Faktor per Pinch-Geste an; der neue Wert wird sofort gespeichert.
 *
 * Die Geste liegt als eigene Ebene über dem Inhalt.
 */
@Composable
internal fun EigeneVorschauSkaliert(inhalt: @Composable () -> Unit) {
    val ctx = LocalContext.current
    // This runs after the first composition, so the first frame may still use 1f.
    LaunchedEffect(Unit) { EigeneVorschau.laden(ctx.applicationContext) }
    val k = EigeneVorschau.faktor.floatValue
    Box(
        Modifier.fillMaxSize().clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            Modifier.fillMaxSize().graphicsLayer {
                // Only the drawing is scaled and the layout size stays the same; for example, k =
                // 1.5 draws the content half again as large.
                scaleX = k; scaleY = k
            }
        ) { inhalt() }
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // zoom is relative to the previous event, so the current factor is read fresh
                    // each time; a zoom of 1f, as in a pure pan, writes nothing.
                    detectTransformGestures { _, _, zoom, _ ->
                        if (zoom != 1f) EigeneVorschau.setzen(
                            ctx.applicationContext,
                            VorschauFaktor.nachZoom(
                                EigeneVorschau.faktor.floatValue, zoom)
                        )
                    }
                }
        )
    }
}
