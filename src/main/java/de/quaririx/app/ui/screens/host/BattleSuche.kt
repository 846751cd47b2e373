/*
 * Renders a host's battle search as two floating layers and runs its background logic.
 * HostBattleSucheEbene reads the view model's queue and lobby flows and the battle status. It
 * reports a match through onTreffer, re-checks the queue with growing pauses after a match falls
 * through, and refreshes the queue every five seconds while queued. It also shows BattleSuchePille
 * when battleSucheSichtbar allows it. BattleSucheKarte is the expanded card; it collapses itself
 * through onZuklappen after a stretch without touches, timed by a SucheZuklappUhr.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleStatus
import kotlinx.coroutines.delay

/**
 * Expanded search card, shown as a non-focusable popup at the bottom of the screen. Touches move
 * startZeit forward, which restarts the collapse timer. The caller decides through pausiert
 * whether the timer runs, and through onZuklappen what collapsing does.
 */
@Composable
fun BattleSucheKarte(
    lobbyIcon: String,
    lobbyName: String,
    anzahl: Int,
    pausiert: Boolean,
    onGegnerWaehlen: () -> Unit,
    onAbbrechen: () -> Unit,
    onZuklappen: () -> Unit,
) {
    // Aktuellster Stand des Zuklapp-Callbacks — der Effekt unten liest ihn frisch.
    val zuklappen = rememberUpdatedState(onZuklappen)
    // Auto-Zuklapp: nach Inaktivität klappt das Popup zur Pille ein. Bei Berührung des
    // Popups (StartZeit-Sprung) startet der Timer neu; solange pausiert, läuft er nicht.
    // So bleibt die Karte nicht dauerhaft liegen.
    val startZeit = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // The clock is remembered, so it survives recompositions; each run of the effect below reports
    // the latest touch to it before polling it.
    val uhr = remember { SucheZuklappUhr(letzte = System.currentTimeMillis()) }

    // Keyed on the touch time and the pause flag, so a touch or a pause change cancels the running
    // wait and starts a fresh one; only the last touch counts.
    LaunchedEffect(startZeit.longValue, pausiert) {
        // While paused, the effect ends without calling onZuklappen; unpausing relaunches it, and
        // the wait counts from that moment.
        if (pausiert) return@LaunchedEffect
        uhr.beruehrt(System.currentTimeMillis())
        // Bis abgelaufen taktweise schlafen; jedes Berühren startet diesen Effect neu.
        while (!uhr.abgelaufen(System.currentTimeMillis())) {
            // The remaining time is re-read on every pass and floored at 50 ms, so a zero or
            // negative remainder still suspends instead of spinning.
            delay(uhr.restMs(System.currentTimeMillis()).coerceAtLeast(50))
        }
        // Reached only if the clock reports expiry before the effect is cancelled; it calls
        // whichever onZuklappen the latest recomposition passed in.
        zuklappen.value()
    }

    val density = LocalDensity.current
    val randPx = with(density) { 48.dp.toPx() }
    Popup(
        alignment = Alignment.BottomCenter,
        properties = PopupProperties(focusable = false),
    ) {
        // Runs when the popup content is first composed and stamps startZeit, so idle time counts
        // from the moment the card appears.
        LaunchedEffect(randPx) {
            startZeit.longValue = System.currentTimeMillis()
        }
        val wartenText = stringResource(R.string.bsuche_warten, lobbyName)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = BattleSucheMasse.KarteRand)
                // Beliebige Berührung (Karte, Ring, Buttons) setzt den Timer zurück.
                .pointerInput(Unit) {
                    // onPress stamps the time as soon as a finger goes down, then waits for
                    // release; onTap stamps it again on a completed tap. A Unit key works here
                    // because both lambdas write through the remembered startZeit holder.
                    detectTapGestures(
                        onTap = { startZeit.longValue = System.currentTimeMillis() },
                        onPress = {
                            startZeit.longValue = System.currentTimeMillis()
                            tryAwaitRelease()
                        },
                    )
                }
                .clip(RoundedCornerShape(20.dp))
                .background(BattleSucheMasse.KarteHintergrund)
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Kreisender Ring links von der Wartezeile.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    SucheOrbitRing()
                    Text(
                        text = "$lobbyIcon  $wartenText",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.bsuche_players, anzahl),
                    color = BattleSucheMasse.Text,
                    fontSize = 13.sp,
                )
                Spacer(Modifier.height(2.dp))

                Text(
                    text = stringResource(R.string.bsuche_bg),
                    color = BattleSucheMasse.Hilfe,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Button(
                        onClick = onGegnerWaehlen,
                        modifier = Modifier.height(42.dp),
                        shape = RoundedCornerShape(999.dp),
                        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
                    ) {
                        Text(stringResource(R.string.bsuche_choose), fontSize = 12.sp)
                    }
                    OutlinedButton(
                        onClick = onAbbrechen,
                        modifier = Modifier.height(42.dp),
                        shape = RoundedCornerShape(999.dp),
                        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
                    ) {
                        Text(stringResource(R.string.bsuche_cancel), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

/**
 * Dauerhaft erreichbare Such-Pille während der Suche. Ein Tipp auf den Pillen-Körper
 * ruft [onOeffnen]; das kleine Kreuz in der Pille ruft [onVerlassen].
 */
@Composable
fun BattleSuchePille(
    lobbyName: String,
    onOeffnen: () -> Unit,
    onVerlassen: () -> Unit,
) {
    // The status bar's top inset is added so the pill sits PilleOben below the status bar rather
    // than under it.
    val statusHoehe = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val density = LocalDensity.current
    // Popup offsets are whole pixels, so both distances are converted with roundToPx at the
    // current density.
    val oben = with(density) { (BattleSucheMasse.PilleOben + statusHoehe).roundToPx() }
    val links = with(density) { BattleSucheMasse.PilleLinks.roundToPx() }
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(links, oben),
        properties = PopupProperties(focusable = false),
    ) {
        // Pillen-Körper: Tipp öffnet die Suche wieder, das Kreuz rechts verlässt sie.
        Row(
            modifier = Modifier
                .height(BattleSucheMasse.PilleHoehe)
                .clip(RoundedCornerShape(BattleSucheMasse.PilleEcken))
                .background(BattleSucheMasse.PilleHintergrund)
                .clickable(
                    onClickLabel = stringResource(R.string.bsuche_open),
                    onClick = onOeffnen,
                )
                .padding(start = 12.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.bsuche_pill, lobbyName),
                color = Color.White,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // The cross has its own clickable inside the clickable row, so a tap on it calls
            // onVerlassen rather than onOeffnen.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onVerlassen),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.bsuche_leave),
                    tint = Color.White.copy(alpha = 0.8f),
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

/** Ob die Such-Pille sichtbar ist: in der Queue und nicht im Match. */
fun battleSucheSichtbar(inQueue: Boolean, status: BattleStatus?): Boolean =
    inQueue && (status == null || status == BattleStatus.REJECTED || status == BattleStatus.ENDED)

/**
 * Die Such-Logik des Hosts: erkennt Treffer, gleicht die Queue periodisch ab
 * und blendet die Such-Pille ein, solange gesucht wird.
 */
@Composable
fun HostBattleSucheEbene(
    battleVm: BattleViewModel,
    ausgeblendet: Boolean,
    status: BattleStatus?,
    onOeffnen: () -> Unit,
    onTreffer: () -> Unit,
) {
    val inQueue by battleVm.inQueue.collectAsState()
    val currentLobby by battleVm.currentLobby.collectAsState()

    // Treffer-Erkennung: bei einem Match wird eine laufende Suche lokal beendet
    // und onTreffer gerufen.
    val treffer = rememberUpdatedState(onTreffer)
    var matchTreffer by remember { mutableStateOf(false) }
    // Relaunched on every status change, which also cancels any reconciliation loop still running
    // from the previous status.
    LaunchedEffect(status) {
        // WARMUP, ACTIVE and ACCEPTED count as a match. matchTreffer is remembered, so it stays
        // true across later status changes until the block at the end clears it.
        if (status == BattleStatus.WARMUP || status == BattleStatus.ACTIVE || status == BattleStatus.ACCEPTED) {
            matchTreffer = true
            // onTreffer fires only if the host is still queued; a match seen outside the queue
            // only sets matchTreffer.
            if (inQueue) {
                battleVm.sucheLokalBeendet()
                treffer.value()
            }
        }
        // Nach einem Treffer, der ohne Match endet: mit wachsendem Abstand (4s, 8s, 16s … bis 60s)
        // die Queue abgleichen; nach zwei bestätigten Abgleichen oder zwölf Versuchen ist Schluss.
        if (!matchTreffer) return@LaunchedEffect
        // Reconciliation runs only while no match is under way, so the launch that just set
        // matchTreffer for ACTIVE stops here.
        if (status != null && status != BattleStatus.ENDED && status != BattleStatus.REJECTED) return@LaunchedEffect
        var bestaetigt = 0
        var draufgeworfen = 0
        // Traced with only failed checks, the pauses are 4, 8, 16 and 32 s, then 60 s for the
        // remaining eight tries: twelve attempts over 540 s. A confirmed check resets the pause to
        // 8 s, so a following failure waits 16 s.
        var warte = 4_000L
        // Ends after two checks that returned true or after twelve attempts, whichever comes
        // first; a status change cancels it earlier.
        while (bestaetigt < 2 && draufgeworfen < 12) {
            delay(warte)
            draufgeworfen++
            val traf = battleVm.queueAbgleichenJetzt(currentLobby, true)
            if (traf) {
                bestaetigt++
                warte = 8_000L
            } else {
                // Doubling 32 s gives 64 s, which coerceAtMost clamps to 60 s.
                warte = (warte * 2).coerceAtMost(60_000L)
            }
        }
        // Nur ohne Status und nach zwei bestätigten Abgleichen gilt der Treffer als erledigt.
        if (status == null && bestaetigt >= 2) {
            matchTreffer = false
        }
    }
    // Periodischer Queue-Abgleich: solange in der Queue, alle 5s aktualisieren.
    LaunchedEffect(inQueue, currentLobby) {
        // Leaving the queue or switching lobby relaunches this effect; when not queued it ends at
        // once, and the first refresh comes five seconds after entering the queue.
        if (!inQueue) return@LaunchedEffect
        // Has no exit of its own; it stops only when a key change or leaving composition cancels
        // the effect.
        while (true) {
            delay(5_000)
            battleVm.refreshQueue(currentLobby)
        }
    }

    // Tracks the latest view model, so the disposal callback, registered once with a Unit key,
    // calls the current instance.
    val aktuellesVm by rememberUpdatedState(battleVm)
    // Runs once, when this layer leaves composition.
    DisposableEffect(Unit) { onDispose { aktuellesVm.queueVerlassenBeimEnde() } }

    // ausgeblendet hides only the pill; the effects above keep running while the layer stays
    // composed.
    if (!ausgeblendet && battleSucheSichtbar(inQueue, status)) {
        // Shows the lobby's label from ALL_LOBBIES, or the raw key when no entry matches.
        val lobbyName = ALL_LOBBIES.find { it.key == currentLobby }?.label ?: currentLobby
        // The leave lambda is remembered per view model, so the pill gets the same instance across
        // recompositions.
        BattleSuchePille(
            lobbyName = lobbyName,
            onOeffnen = onOeffnen,
            onVerlassen = remember(battleVm) { { battleVm.leaveQueue() } },
        )
    }
}

/** Kreisender Punkt auf einem Ring um das Schwerter-Symbol. */
@Composable
internal fun SucheOrbitRing() {
    // The angle runs linearly from 0 to 360 in 2400 ms and then restarts, giving one lap at
    // constant speed every 2.4 seconds.
    val transition = rememberInfiniteTransition(label = "sucheRing")
    val winkel by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "sucheRingWinkel",
    )
    Box(
        modifier = Modifier.size(BattleSucheMasse.Ring),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.size(BattleSucheMasse.Ring)) {
            // Half the smaller canvas side minus half the dot diameter keeps the dot inside the
            // canvas; for example, a 40 dp canvas with an 8 dp dot gives a 16 dp radius.
            val radius = size.minDimension / 2f - BattleSucheMasse.RingPunkt.toPx() / 2f
            val strichPx = 2.dp.toPx()
            drawCircle(
                color = BattleSucheMasse.RingFarbe,
                radius = radius,
                center = center,
                style = Stroke(width = strichPx),
            )
            // Subtracting 90° starts the dot at the top: at angle 0, rad is -π/2, so cos is 0 and
            // sin is -1, putting the dot at center.y - radius. Because screen y grows downward,
            // rising angles move it clockwise.
            val rad = Math.toRadians(winkel.toDouble() - 90.0)
            drawCircle(
                color = Color(0xFF21D4FD),
                radius = BattleSucheMasse.RingPunkt.toPx() / 2f,
                center = Offset(
                    center.x + (Math.cos(rad) * radius).toFloat(),
                    center.y + (Math.sin(rad) * radius).toFloat(),
                ),
            )
        }
        // Declared after the Canvas in the Box, so the symbol is drawn on top, centred inside the
        // ring.
        Text(text = "⚔️", fontSize = 20.sp)
    }
}
