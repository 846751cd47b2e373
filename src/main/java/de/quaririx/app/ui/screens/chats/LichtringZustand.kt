package de.quaririx.app.ui.screens.chats

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.theme.Tiefraum

/**
 * Zustand des Lichtrings: Fortschritt eines Licht-Impulses und seine Farbe.
 */
@Stable
class LichtringZustand {
    /** Fortschritt des Impulses von 0 bis 1; ruht bei 1. */
    val fortschritt = Animatable(1f)

    /** Farbe des Impulses. */
    var farbe by mutableStateOf(Tiefraum.cyan)

    /**
     * Setzt die Farbe und l\u00e4sst den Impuls in 1200 ms einmal von 0 bis 1 laufen.
     */
    suspend fun zuenden(farbe: Color) {
        this.farbe = farbe
        // Snapping to 0 first makes every call restart the pulse from the beginning. Without it, a
        // pulse already in flight would only be finished.
        fortschritt.snapTo(0f)
        fortschritt.animateTo(1f, tween(1200, easing = FastOutSlowInEasing))
    }
}
