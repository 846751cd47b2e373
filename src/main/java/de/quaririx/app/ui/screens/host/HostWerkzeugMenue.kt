package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.StopCircle
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielHostMenuPunkt

/**
 * Das Werkzeugmenü des Hosts („⋯“) in den Abschnitten des ersten Commits, je einer ein Eintrag der Liste:
 * die Schnellkacheln ([TopToolsItem]), Bild und Ton ([BildTonToolsItem]), Creator ([CreatorToolsItem], darunter
 * das Geschenkspiel), Stream ([EinstellungToolsItem], darunter [einstellungZusatz]) und „Stream beenden“ ([EndeToolItem]).
 * [schliessen] schließt das Menü (das Geschenkspiel schließt es nach dem Schalten).
 */
@Composable
internal fun HostWerkzeugMenue(
    modifier: Modifier,
    topTools: List<LiveTool>,
    bildTonTools: List<LiveTool>,
    creatorAlle: List<LiveTool>,
    einstellungTools: List<LiveTool>,
    endeTool: LiveTool,
    schliessen: () -> Unit,
    einstellungZusatz: @Composable () -> Unit = {},
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp).clip(RoundedCornerShape(20.dp)).background(Color(0xF0101018)),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { TopToolsItem(topTools)(this) }
        item { BildTonToolsItem(bildTonTools)(this) }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                CreatorToolsItem(creatorAlle)(this@item)
                GeschenkSpielHostMenuPunkt(schliessen)
            }
        }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                EinstellungToolsItem(einstellungTools)(this@item)
                einstellungZusatz()
            }
        }
        item { EndeToolItem(endeTool)(this) }
    }
}

/**
 * Bild und Ton: Kamera an/aus, Mikrofon an/stumm und Kamera drehen schalten im offenen Menü (ihr Stand zeigt
 * sich gleich); „Maske“ öffnet die Anordnung der Live-Maske ([onMaske]).
 */
@Composable
internal fun hostBildTonWerkzeuge(session: StreamSession, micMuted: Boolean, camOff: Boolean, onMaske: () -> Unit): List<LiveTool> = listOf(
    LiveTool(
        if (camOff) Icons.Filled.VideocamOff else Icons.Filled.Videocam,
        stringResource(if (camOff) R.string.hostscr_tool_cam_off else R.string.hostscr_tool_camera),
        onClick = MediaToggleAction(session, 1), active = !camOff,
    ),
    LiveTool(
        if (micMuted) Icons.Filled.MicOff else Icons.Filled.Mic,
        stringResource(if (micMuted) R.string.hostscr_tool_muted else R.string.hostscr_tool_mic),
        onClick = MediaToggleAction(session, 0), active = !micMuted,
    ),
    LiveTool(Icons.Filled.Cameraswitch, stringResource(R.string.hostscr_tool_flip_cam), onClick = MediaToggleAction(session, 2)),
    LiveTool(Icons.Filled.Dashboard, stringResource(R.string.hostscr_tool_mask), onClick = onMaske),
)

/** Der Like-Puls der Zuschauer (an: jeder Like zeigt sich als Puls mit Namen) an oder aus. */
@Composable
internal fun hostPulsWerkzeug(likes: HostLikes): LiveTool {
    val an = likes.pulseEnabled.value
    return LiveTool(
        Icons.Filled.Favorite, stringResource(if (an) R.string.hostscr_tool_pulse_on else R.string.hostscr_tool_pulse_off),
        Color(0xFFFF4D8D), { likes.pulseEnabled.value = !an }, active = an,
    )
}

/** „Stream beenden“ am Ende des Menüs: fragt wie das ✕ der Kopfzeile erst nach ([onBeenden]). */
@Composable
internal fun hostEndeWerkzeug(onBeenden: () -> Unit): LiveTool =
    LiveTool(Icons.Filled.StopCircle, stringResource(R.string.hostscr_tool_end_stream), LiveRed, onBeenden)
