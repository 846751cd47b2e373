package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.watch.WatchTapHeart
import de.quaririx.app.ui.screens.watch.WatchTapHeartOverlayContent

/*
 * Likes und Schenker im Host-Screen: die Like-Pulse der Zuschauer (HostStreamLikeCollector)
 * zählen in der Like-Übersicht, wer wie oft geliked hat (HostLikeOverviewItemContent, unter den
 * Statistiken hinter den Likes der Kopfzeile), zeigen sich als Puls mit Namen und im Duell als
 * steigende Herzen; dazu die Herzleiste des Hosts und die Top-Schenker des Raums.
 */

/** Die Like-Übersicht des Hosts und was die Pulse zeigen. */
internal class HostLikes {
    val contributors: SnapshotStateList<HostLikeContributor> = mutableStateListOf()
    val pulseBursts: SnapshotStateList<HostPulseBurst> = mutableStateListOf()
    val hearts: SnapshotStateList<WatchTapHeart> = mutableStateListOf()
    val pulseEnabled = mutableStateOf(true)
    val pulseSequence = mutableLongStateOf(0L)
    val heartSequence = mutableLongStateOf(0L)
}

/** Sammelt die Like-Pulse der Session in eine [HostLikes]; [besucher] (die Besucherliste der Werkzeuge) nennt die Liker. */
@Composable
internal fun rememberHostLikes(
    session: StreamSession,
    viewModel: HostStreamViewModel,
    battleState: MutableState<BattleState?>,
    besucher: SnapshotStateList<HostStreamVisitor>,
): HostLikes {
    val scope = rememberCoroutineScope()
    val likes = remember(session) { HostLikes() }
    LaunchedEffect(session) {
        session.signaling.likePulseEvents.collect(
            HostStreamLikeCollector(
                viewModel, besucher, likes.contributors, likes.pulseBursts, scope, likes.pulseEnabled, likes.pulseSequence,
                battleState, likes.hearts, likes.heartSequence,
            )
        )
    }
    return likes
}

/** Die Zeilen der Like-Übersicht, meiste Likes zuerst; die Likes von niemand Genanntem ([gesamt] ohne die Zeilen) darunter. */
internal fun LazyListScope.hostLikeUebersicht(likes: HostLikes, gesamt: Int) {
    val liste: List<Any?> = likes.contributors.sortedByDescending { it.count }
    items(liste.size, contentType = HostLikeOverviewItemContentType({ "like" }, liste)) { index ->
        HostLikeOverviewItemContent(liste)(this, index)
    }
    val ohneNamen = gesamt - likes.contributors.sumOf { it.count }
    if (ohneNamen > 0) item { HostLikeOverviewSheetUnassignedItem(ohneNamen) }
}

/** Herzleiste, Top-Schenker, Like-Pulse und Duell-Herzen über dem Bild des Hosts. */
@Composable
internal fun BoxScope.HostLikesEbene(
    session: StreamSession,
    viewModel: HostStreamViewModel,
    likes: HostLikes,
    verborgen: Boolean,
) {
    HostHerzleisteEbene(session, viewModel, verborgen)
    if (verborgen) return
    HostTopSchenkerEbene(session, locked = false, viewOnly = false)
    BoxWithConstraints(Modifier.fillMaxSize()) { WatchTapHeartOverlayContent(likes.hearts).Content(this) }
    Column(Modifier.align(Alignment.CenterStart).padding(start = 16.dp), horizontalAlignment = Alignment.Start) {
        likes.pulseBursts.forEach { burst ->
            Text("💗" + (burst.label?.let { " $it" } ?: ""), color = Color.White, fontSize = 14.sp)
        }
    }
}
