package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.components.herzleiste.HerzleisteEbene
import de.quaririx.app.ui.components.herzleiste.HerzleisteRolle
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.components.herzleiste.rememberHerzleiste
import de.quaririx.app.ui.screens.watch.live.LiveUnterstuetzenBlase
import de.quaririx.app.ui.screens.watch.live.rememberUnterstuetzenHinweis
import kotlinx.coroutines.CoroutineScope

/*
 * Likes des Zuschauers im Watch-Screen: die Herzleiste des Raums (Startwerte über
 * herzleisteLaden, Stand, Puls und Top über herzEreignisse), Likes per Tipp aufs Video
 * (WatchTapGestureHandler, im Duell wählt die getippte Hälfte die Seite) mit aufsteigenden Herzen
 * (WatchTapHeartOverlayContent) und die Unterstützen-Blase, die einmal je Raum zum Geschenk einlädt.
 */

/** Was ein Like des Zuschauers braucht ([likeAt]); [like] liked an einem Punkt des Fensters. */
internal class WatchLikes(
    val viewModel: WatchViewModel,
    val roomId: String,
    val herzleiste: HerzleisteZustand,
    val pulseBursts: SnapshotStateList<WatchPulseBurst>,
    val coroutineScope: CoroutineScope,
    val herzenAus: MutableState<Boolean>,
    val pulseSequence: MutableLongState,
    val tapHearts: SnapshotStateList<WatchTapHeart>,
) {
    val tapHeartSequence = mutableLongStateOf(0L)
    val mitteHerzZaehler = mutableIntStateOf(0)
    val battleHud = mutableStateOf(KeinDuell)
    val videoUrsprung = mutableStateOf(Offset.Zero)

    fun like(punkt: Offset) = likeAt(
        viewModel, roomId, herzleiste, pulseBursts, coroutineScope, herzenAus, pulseSequence, battleHud,
        tapHeartSequence, tapHearts, mitteHerzZaehler, punkt,
    )
}

/** Ohne laufendes Duell liked jeder Tipp den eigenen Raum. */
private val KeinDuell = WatchBattleHudState(myRoom = "", opponentRoom = "", active = false)

/** Die Likes des Raums [roomId]; der Duell-Stand folgt den Battle-Events des Raums. */
@Composable
internal fun rememberWatchLikes(
    viewModel: WatchViewModel,
    roomId: String,
    pulseBursts: SnapshotStateList<WatchPulseBurst>,
    herzenAus: MutableState<Boolean>,
    pulseSequence: MutableLongState,
    tapHearts: SnapshotStateList<WatchTapHeart>,
): WatchLikes {
    val scope = rememberCoroutineScope()
    val herzleiste = rememberHerzleiste(HerzleisteRolle.ZUSCHAUER, roomId, viewModel.herzEreignisse, viewModel::herzleisteLaden)
    val likes = remember(roomId, herzleiste) {
        WatchLikes(viewModel, roomId, herzleiste, pulseBursts, scope, herzenAus, pulseSequence, tapHearts)
    }
    val duell = remember(roomId) { mutableStateOf<WatchBattleHudState?>(null) }
    LaunchedEffect(roomId) { viewModel.battleEvents.collect(BattleSocketCollector(roomId, scope, duell, mutableStateOf(null))) }
    LaunchedEffect(likes, duell.value) { likes.battleHud.value = duell.value ?: KeinDuell }
    return likes
}

/**
 * Die Like-Ebene über dem Video: Tipps liken, die Herzen steigen auf, rechts die Herzleiste;
 * [onUnterstuetzen] öffnet das Geschenk-Panel aus der Unterstützen-Blase.
 */
@Composable
internal fun BoxScope.WatchLikeEbene(likes: WatchLikes, onUnterstuetzen: () -> Unit) {
    val context = LocalContext.current
    val realityTipp = rememberRealityTippEbene()
    val tipp = remember(likes, realityTipp) {
        WatchTapGestureHandler(
            realityTipp, context, likes.videoUrsprung, likes.viewModel, likes.roomId, likes.herzleiste, likes.pulseBursts,
            likes.coroutineScope, likes.herzenAus, likes.pulseSequence, likes.battleHud, likes.tapHeartSequence,
            likes.tapHearts, likes.mitteHerzZaehler,
        )
    }
    Box(
        Modifier
            .fillMaxSize()
            .realityTippEbene(realityTipp)
            .onGloballyPositioned { likes.videoUrsprung.value = it.positionInRoot() }
            .pointerInput(tipp) { tipp.invoke(this) },
    )
    BoxWithConstraints(Modifier.fillMaxSize()) { WatchTapHeartOverlayContent(likes.tapHearts).Content(this) }
    HerzleisteEbene(likes.herzleiste)
    val (hinweis, hinweisWeg) = rememberUnterstuetzenHinweis(likes.roomId, aktiv = true)
    LiveUnterstuetzenBlase(
        hinweis,
        onTap = { hinweisWeg(); onUnterstuetzen() },
        modifier = Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = 8.dp, bottom = 300.dp),
    )
}
