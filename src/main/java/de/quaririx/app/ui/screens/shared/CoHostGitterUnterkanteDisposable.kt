package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.DisposableEffectResult

// Clears the stored lower edge of the co-host grid when the effect leaves composition.
class CoHostGitterUnterkanteDisposable : DisposableEffectResult {
    override fun dispose() {
        // Null, not 0, so a missing grid stays distinct from an edge at zero.
        CoHostRasterKante.unterkantePx.value = null
    }
}
