/*
 * Renders one video slot for a remote track. It is a dark, clipped box that shows the track
 * through CoHostKachel filling the whole box. When no track is given, it shows a dimmed camera-off
 * icon above the label "Kamera aus" instead. Callers set the slot's size and position through the
 * modifier.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.screens.shared.CoHostKachel
import io.livekit.android.room.track.RemoteVideoTrack

@Composable
fun BildschirmKameraFeld(track: RemoteVideoTrack?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(Color(0xFF0B0B12)).clipToBounds(),
        contentAlignment = Alignment.Center,
    ) {
        // Only a null track shows the placeholder; any non-null track is handed to the tile
        // without further checks.
        if (track != null) {
            // The label is switched off and the tile fills the box, so the video takes the full
            // slot.
            CoHostKachel(
                null,
                null,
                track,
                showLabel = false,
                modifier = Modifier.fillMaxSize(),
                useFillNetBlur = true,
            )
        } else {
            // The icon and label are centred and drawn in translucent white, so they read as muted
            // against the dark background.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = Icons.Filled.VideocamOff,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = 0.28f),
                )
                Text(
                    text = "Kamera aus",
                    color = Color.White.copy(alpha = 0.42f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
