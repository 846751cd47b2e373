package de.quaririx.app.ui.planer

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Holds the back callback; the button calls it on every tap.
 */
internal class PlanerKalenderBackButton(val onZurueck: () -> Unit) {

    @Composable
    fun Content() {
        IconButton(onClick = onZurueck, content = zurueckIcon)
    }
}
