package de.quaririx.app.ui.kamera

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Skaliert ein Item mit s und macht es mit wachsendem s deckender. */
private class LooksRingGraphicsLayer(private val s: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = s
        graphicsLayer.scaleY = s
        // Alpha runs from 0.55 at s = 0 to 1.0 at s = 1; s = 0.5 gives 0.775.
        graphicsLayer.alpha = 0.55f + s * 0.45f
    }
}
