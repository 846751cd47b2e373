package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Gemeinsam gehaltene Unterkante des Rasters, Pixel; null, solange unbekannt. */
internal object CoHostRasterKante {
    /**
     * A single process-wide state, so every reader recomposes whenever any writer sets it.
     */
    val unterkantePx: MutableState<Float?> = mutableStateOf<Float?>(null)
}
