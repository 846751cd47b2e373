/*
 * Renders the actions offered once a streamer is selected: two full-width tinted buttons whose
 * clicks hand only the room's effectiveUsername string to caller-supplied handlers, never the Room
 * itself.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.theme.BwAccent

/**
 * Untereinander angeordnete DM- und Battle-Buttons für den ausgewählten Streamer.
 * Beide setzen zuerst die Auswahl zurück und rufen dann den Callback mit dem Benutzernamen auf.
 */
@Composable
private fun GalaxyPanelStreamerButtons(
    room: Room,
    onDM: (String) -> Unit,
    onBattle: (String) -> Unit,
    selectedStreamer: MutableState<Room?>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Because the reset runs first, the selection is already gone even if onDM navigates away
        // or throws. The Room stays captured in this lambda, so its username can still be read
        // after the reset.
        Button(
            onClick = {
                selectedStreamer.value = null
                onDM(room.effectiveUsername)
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = BwAccent.copy(alpha = 0.2f)),
            content = { Text("💬 Send DM", color = Color.White) },
        )
        // The orange container uses 20% alpha, the same translucency as the DM button's accent, so
        // both buttons look like light tints under white text.
        Button(
            onClick = {
                selectedStreamer.value = null
                onBattle(room.effectiveUsername)
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF6B35).copy(alpha = 0.2f)),
            content = { Text("💎 Start Battle", color = Color.White) },
        )
    }
}
