/*
 * Builds the stream-setup controls: in DJ mode an audio-input card with input choice and a live
 * level meter, followed by the FSK and ticket show switches. StreamSetupControls derives each
 * enabled flag from the shared live-start, permission and measurement states. DjEingangKarte ties
 * the PegelMesser to the lifecycle, so it measures only while the screen is started and stops when
 * the card is disposed. The input mode is read from DjEingang and written back on each tap, and
 * the level flow drives a progress bar mapped from −60 to 0 dBFS.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

import de.quaririx.app.streaming.PegelMesser
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.R
import de.quaririx.app.streaming.DjEingang

/**
 * Every control here locks while isStartingLive is true, and the DJ card appears only when djModus
 * is on.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun StreamSetupControls(
    pegelMesser: PegelMesser,
    permissionsState: MultiplePermissionsState,
    showWahl: ShowWahl,
    ticketWahl: ShowWahl,
    showVm: FskShowViewModel,
    onOpenPremium: () -> Unit,
    djModus: MutableState<Boolean>,
    isStartingLive: MutableState<Boolean>,
    liveStartMessungAus: MutableState<Boolean>
) {
    if (djModus.value) {
        // The last argument disables the input choice during the live start.
        DjEingangKarte(
            pegelMesser,
            // Pegel nur mit erteilten Rechten, nicht während des Live-Starts und
            // nicht bei abgeschalteter Messung.
            permissionsState.allPermissionsGranted
                && !isStartingLive.value
                && !liveStartMessungAus.value,
            !isStartingLive.value
        )
    }

    // FSK-Show-Schalter nur bedienbar, solange kein Live-Start läuft und
    // keine Ticket-Show freigeschaltet ist.
    val djModusAktiv = djModus.value
    // Each switch is also handed the other's choice.
    FskShowSchalter(showWahl, !isStartingLive.value && !ticketWahl.freischalten, showVm, ticketWahl)
    // Unlike the FSK switch, the ticket switch is locked only by a running live start.
    TicketShowSchalter(ticketWahl, !isStartingLive.value, showVm, showWahl, onOpenPremium, djModusAktiv)
}

/** Ab diesem Spitzenpegel (dBFS) gilt der Eingang als zu laut. */
private const val DJ_PEGEL_ZU_LAUT_DB = -3f

/**
 * Karte „Audio-Eingang“ im DJ-Modus: Wahl zwischen automatischem (externem) Eingang und
 * Handy-Mikrofon, der erkannte Eingang und, solange [messen] gilt, der Pegel des Eingangs. Die
 * Messung läuft nur im Vordergrund; [bedienbar] sperrt die Wahl (etwa während des Live-Starts).
 */
@Composable
internal fun DjEingangKarte(pegelMesser: PegelMesser, messen: Boolean, bedienbar: Boolean) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // The mode is read once from stored settings; later taps update this local state, and
    // modusSetzen persists them.
    var modus by remember { mutableStateOf(DjEingang.modus(context)) }
    // Keyed on modus, so the external device is looked up again whenever the input choice changes;
    // null means no device was found.
    val extern = remember(modus) { DjEingang.externesGeraet(context) }
    // Ein Wechsel des Eingangs startet die Messung neu, damit sie am neuen Gerät läuft.
    DisposableEffect(messen, modus, owner) {
        // The observer starts the meter when the screen comes back to the foreground and stops it
        // when the screen leaves; ON_START checks the messen captured for this run of the effect.
        val beobachter = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> if (messen) pegelMesser.starten()
                Lifecycle.Event.ON_STOP -> pegelMesser.stoppen()
                else -> Unit
            }
        }
        // Starts measuring right away when the effect runs while the screen is already at least
        // STARTED.
        if (messen && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) pegelMesser.starten()
        owner.lifecycle.addObserver(beobachter)
        // Disposal also happens when messen, modus or owner change, so the old observer is removed
        // and the meter stopped before the effect starts again.
        onDispose {
            owner.lifecycle.removeObserver(beobachter)
            pegelMesser.stoppen()
        }
    }
    // The latest level in dBFS from the meter's state flow drives both the bar and the too-loud
    // check.
    val pegelDb by pegelMesser.pegelDb.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.07f))
            .border(1.dp, Color.White.copy(alpha = 0.10f), RoundedCornerShape(14.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.dj_eingang_titel), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Two chips, auto and phone; the active chip is highlighted and cannot be tapped.
            listOf(DjEingang.AUTO to R.string.dj_eingang_auto, DjEingang.HANDY to R.string.dj_eingang_handy).forEach { (wert, text) ->
                val aktiv = modus == wert
                Text(
                    stringResource(text),
                    color = if (aktiv) Color.White else Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontWeight = if (aktiv) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (aktiv) Color(0xFF1BA1FF).copy(alpha = 0.24f) else Color.White.copy(alpha = 0.06f))
                        .clickable(enabled = bedienbar && !aktiv) {
                            // Persists the choice before updating local state, which re-keys
                            // extern and restarts the measuring effect.
                            DjEingang.modusSetzen(context, wert)
                            modus = wert
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
        }
        Text(
            when {
                // Phone mode takes priority, so a detected device name is shown only in auto mode.
                modus == DjEingang.HANDY -> stringResource(R.string.dj_eingang_handy_aktiv)
                extern != null -> stringResource(R.string.dj_eingang_erkannt) + ": " + extern.name
                else -> stringResource(R.string.dj_eingang_kein_geraet)
            },
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 11.sp,
        )
        if (messen) {
            // Values above −3 dBFS, for example −1, count as too loud; exactly −3 does not.
            val zuLaut = pegelDb > DJ_PEGEL_ZU_LAUT_DB
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.dj_eingang_pegel), color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
                Spacer(Modifier.width(8.dp))
                // Maps −60..0 dBFS linearly onto 0..1: −30 gives 0.5, anything below −60 shows
                // empty and anything above 0 shows full.
                LinearProgressIndicator(
                    progress = { ((pegelDb + 60f) / 60f).coerceIn(0f, 1f) },
                    modifier = Modifier.weight(1f).height(6.dp).clip(RoundedCornerShape(3.dp)),
                    color = if (zuLaut) Color(0xFFFF3B5C) else Color(0xFF22C55E),
                    trackColor = Color.White.copy(alpha = 0.12f),
                )
            }
            // Warning text that goes with the red bar color and uses the same condition.
            if (zuLaut) Text(stringResource(R.string.dj_eingang_zu_laut), color = Color(0xFFFF3B5C), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
