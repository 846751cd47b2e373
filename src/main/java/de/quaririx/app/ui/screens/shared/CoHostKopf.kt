package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

/**
 * Gemeinsamer Zustand der Video-Co-Host-Kacheln: Kachelkanten, Bezugswert und Player-Oberkante.
 */
@Stable
class CoHostKopf {
    /** Kachelkanten je Schlüssel. */
    internal val kanten = mutableStateMapOf<Any, Float>()

    /** Bezugswert und Player-Oberkante; null, solange unbekannt. */
    internal var bezug by mutableStateOf<Float?>(null)
    /**
     * Both values are Compose state, so composables that read them recompose on every write,
     * including a reset to null.
     */
    internal var playerOben by mutableStateOf<Float?>(null)

    companion object {
        val MINDEST = 78.dp
        val ABSTAND = 8.dp
    }
}
