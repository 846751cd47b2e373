/*
 * Offers a text button that clears the shared streamer selection held in a MutableState<Room?>.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

/**
 * Button im Galaxy-Panel, der die Streamer-Auswahl zurücksetzt.
 */
@Composable
private fun GalaxyPanelClearButton(selectedStreamer: MutableState<Room?>) {
    // Writing null triggers recomposition wherever this state is read.
    TextButton(onClick = { selectedStreamer.value = null }) {
        Text("✕ Clear")
    }
}
