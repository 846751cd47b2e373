package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Stable

@Stable
object VorschauFaktor {
    const val MIN = 0.6f
    const val MAX = 1.6f

    /**
     * Zooms compound by multiplication. For example, 1.2 × 1.5 = 1.8 is clamped to 1.6.
     */
    fun nachZoom(bisherFaktor: Float, zoomDelta: Float): Float {
        return begrenzen(bisherFaktor * zoomDelta)
    }

    /**
     * NaN maps to 1.0. Any other value, including the infinities, is clamped.
     */
    fun begrenzen(faktor: Float): Float {
        if (faktor.isNaN()) {
            return 1.0f
        }
        // These literals repeat MIN and MAX, so change both together.
        return faktor.coerceIn(0.6f, 1.6f)
    }
}
