package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

/**
 * `onClick` einer Streamer-Kachel: wählt den Raum als aktuellen Streamer aus.
 */
private class SelectStreamerAction(
    private val room: Room,
    private val selectedStreamer: MutableState<Room?>,
) : () -> Unit {
    override fun invoke() {
        // Writing the state recomposes everything that reads selectedStreamer.
        selectedStreamer.value = room
    }
}
