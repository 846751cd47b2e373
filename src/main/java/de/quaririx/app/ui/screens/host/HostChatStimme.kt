package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamTtsService
import de.quaririx.app.ui.screens.watch.DanmakuZeilen
import kotlin.math.roundToInt

/*
 * Die Chat-Stimme des Hosts: HostStreamChatCollector nimmt den Chat des Raums auf (die letzten 50),
 * merkt die Schreiber unter den Besuchern, liest neue Zeilen vor, sobald „Chat vorlesen“ an ist
 * (StreamTtsService.toggleChatTts), und lässt kurze Zeilen als Laufschrift (DanmakuMessage) über das Bild
 * ziehen, solange das Werkzeug „Laufschrift an“ sie einschaltet. Ein StreamTtsService je Live: er spricht
 * auch die Geschenke (HostGeschenkAnimation) und endet mit dem Screen (TtsServiceDisposer).
 */

/** Stimme, Vorlese-Schalter und Laufschrift des Hosts. */
internal class HostChatStimme(val tts: StreamTtsService) {
    val vorlesen = mutableStateOf(tts.chatEnabled)
    val danmakuEnabled = mutableStateOf(false)
    val danmakuMessages: SnapshotStateList<DanmakuMessage> = mutableStateListOf()
}

/** Sammelt den Chat der Session in [chatMessages] und die Schreiber in [besucher] (die Besucherliste der Werkzeuge). */
@Composable
internal fun rememberHostChatStimme(
    session: StreamSession,
    chatMessages: SnapshotStateList<ChatMessage>,
    besucher: SnapshotStateList<HostStreamVisitor>,
): HostChatStimme {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stimme = remember(session) { HostChatStimme(StreamTtsService(context)) }
    DisposableEffect(stimme) { TtsServiceDisposer(stimme.tts) }
    LaunchedEffect(session) {
        session.signaling.chatMessages.collect(
            HostStreamChatCollector(chatMessages, stimme.tts, stimme.danmakuMessages, scope, besucher, stimme.danmakuEnabled)
        )
    }
    return stimme
}

/** Der Abschnitt „Vorlesen“ im Untermenü: der Schalter „Chat vorlesen“. */
@Composable
internal fun HostVorlesenAbschnitt(stimme: HostChatStimme) {
    Column(Modifier.fillMaxWidth()) {
        HostGuestsBeamSectionTitle(stringResource(R.string.hostscr_tts_title) + " · " + stringResource(R.string.hostscr_tts_sub))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .toggleable(stimme.vorlesen.value) { stimme.vorlesen.value = stimme.tts.toggleChatTts() }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.hostscr_tts_chat), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                Text(stringResource(R.string.hostscr_tts_chat_sub), color = Color.White.copy(alpha = 0.56f), fontSize = 11.sp)
            }
            Switch(checked = stimme.vorlesen.value, onCheckedChange = null)
        }
    }
}

/** Das Werkzeug „Laufschrift an/aus“. */
@Composable
internal fun laufschriftWerkzeug(stimme: HostChatStimme): LiveTool {
    val an = stimme.danmakuEnabled.value
    return LiveTool(
        Icons.Filled.Subtitles, stringResource(if (an) R.string.hostscr_tool_danmaku_off else R.string.hostscr_tool_danmaku_on),
        Color(0xFF7DF6FF), { stimme.danmakuEnabled.value = !an }, active = an,
    )
}

/**
 * Die Laufschrift über dem Bild: jede Zeile zieht in 6 s von rechts nach links, auf ihrer Höhe (startY,
 * Anteil der Höhe) und um diagonal × 80 dp schräg; danach nimmt der Collector sie weg.
 */
@Composable
internal fun HostLaufschrift(messages: List<DanmakuMessage>) {
    DanmakuZeilen(messages, Modifier.fillMaxSize(), 6000, DanmakuMessage::id, DanmakuMessage::text) { m, x, breite, hoehe ->
        val weg = (breite - x) / (2 * breite)
        (m.startY * hoehe + m.diagonal * weg * 80.dp.toPx()).roundToInt()
    }
}
