package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.chatDisplayName
import de.quaririx.app.streaming.chatMessageText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/*
 * Laufschrift des Watch-Screens ("Laufschrift an" im Mehr-Blatt): solange sie an ist, läuft jede neue,
 * kurze Chat-Zeile des Raums (bis 30 Zeichen, die Regel von HostStreamChatCollector) in ihrer Spur über
 * das Video; WatchScreenDanmakuRemoval nimmt sie nach 6,2 s wieder weg.
 */

/** Anzahl der Spuren, in denen die Zeilen laufen. */
private const val WATCH_DANMAKU_SPUREN = 5

/** Nimmt jede neue Chat-Zeile aus [chat] in [danmakuMessages] auf, solange [danmakuEnabled] an ist. */
@Composable
internal fun WatchDanmakuEffekt(
    roomId: String,
    chat: Flow<List<ChatMessage>>,
    danmakuEnabled: State<Boolean>,
    danmakuMessages: SnapshotStateList<WatchDanmakuMessage>,
) {
    LaunchedEffect(roomId) {
        var naechsteId = 0L
        var zuletzt: ChatMessage? = null
        chat.collect { liste ->
            // Die Liste hält nur ihren letzten Stand: jede Zeile nach der zuletzt gesehenen ist neu
            // (zwei zugleich angekommene Zeilen laufen beide); ist sie nicht mehr darin, nur die letzte.
            val ab = liste.indexOfLast { it === zuletzt }
            val neue = if (ab >= 0) liste.drop(ab + 1) else listOfNotNull(liste.lastOrNull()?.takeIf { it !== zuletzt })
            zuletzt = liste.lastOrNull() ?: zuletzt
            for (zeile in neue) {
                // Verlauf, Beitritts- und andere Systemzeilen laufen nicht.
                if (zeile.isHistory || zeile.systemKind != null || !danmakuEnabled.value) continue
                val body = chatMessageText(zeile)
                if (body.isBlank() || body.length > 30) continue
                val id = ++naechsteId
                danmakuMessages.add(WatchDanmakuMessage(id, "${chatDisplayName(zeile)}: $body", (id % WATCH_DANMAKU_SPUREN).toInt()))
                launch { WatchScreenDanmakuRemoval(danmakuMessages, id).removeAfterDelay() }
            }
        }
    }
}

/** Die laufenden Zeilen: jede zieht in 6,2 s von rechts nach links durch ihre Spur. */
@Composable
internal fun WatchDanmakuLaufschrift(messages: List<WatchDanmakuMessage>, modifier: Modifier) {
    DanmakuZeilen(messages, modifier, 6200, WatchDanmakuMessage::id, WatchDanmakuMessage::text) { m, _, _, _ ->
        (140 + m.lane * 34).dp.roundToPx()
    }
}

/**
 * Laufende Zeilen (auch die Laufschrift des Hosts, HostLaufschrift): jede zieht in [dauer] ms von rechts
 * nach links; [y] gibt ihre Höhe in px zu ihrem Stand x und zu Breite und Höhe der Fläche.
 */
@Composable
internal fun <T> DanmakuZeilen(
    messages: List<T>,
    modifier: Modifier,
    dauer: Int,
    id: (T) -> Long,
    text: (T) -> String,
    y: Density.(m: T, x: Float, breite: Float, hoehe: Float) -> Int,
) {
    BoxWithConstraints(modifier) {
        val breite = constraints.maxWidth.toFloat()
        val hoehe = constraints.maxHeight.toFloat()
        messages.forEach { m ->
            key(id(m)) {
                val x = remember { Animatable(breite) }
                LaunchedEffect(Unit) { x.animateTo(-breite, tween(dauer, easing = LinearEasing)) }
                Text(
                    text(m),
                    color = Color.White,
                    fontSize = 15.sp,
                    maxLines = 1,
                    softWrap = false,
                    modifier = Modifier
                        .offset { IntOffset(x.value.roundToInt(), y(m, x.value, breite, hoehe)) }
                        .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                )
            }
        }
    }
}
