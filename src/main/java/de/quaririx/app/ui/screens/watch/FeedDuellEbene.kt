package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.ui.components.duelllikes.DuellLikeAnbindung
import de.quaririx.app.ui.screens.host.DuellKopfband
import de.quaririx.app.ui.screens.host.WellenDuellOverlay
import de.quaririx.app.ui.screens.shared.CoHostGast

// Der Duell-Vorstand als Ebene über dem Feed-Player: Duell-Kopfband + WellenDuellOverlay,
// von der Feed-Seite gespeist. Das eingebettete WellenDuellOverlay läuft hier ohne Pads.
@Composable
fun FeedDuellAbfrage(
    raum: String,
    sichtbar: Boolean,
    bereit: Boolean,
    pausiert: Boolean,
    gestartet: Boolean,
    abfragen: (String, Boolean) -> Unit,
    melden: (String, Boolean) -> Unit = { _, _ -> },
) {
    // Keeps the newest callback without adding it to the effect keys, so a new lambda on
    // recomposition does not report again.
    val melden by rememberUpdatedState(melden)
    // Meldet den Sichtstand; beim Verlassen wird er auf false zurückgesetzt.
    DisposableEffect(raum, sichtbar) {
        melden(raum, sichtbar)
        // Runs whenever raum or sichtbar changes, so the old room is reported as false before the
        // new pair is reported.
        onDispose { melden(raum, false) }
    }
    val abfrage by rememberUpdatedState(abfragen)
    LaunchedEffect(raum, sichtbar) {
        if (!sichtbar) return@LaunchedEffect
        // The first query runs 600 ms after becoming visible; changing the room or visibility
        // sooner cancels it. Only this query passes true.
        kotlinx.coroutines.delay(600) // sofort-Abfrage beim Sichtbarwerden
        abfrage(raum, true)
    }
    // weiter is the key for the loop below. When it turns false, the running loop is cancelled.
    val weiter = FeedDuellLogik.sollAbfragen(sichtbar, false, bereit, pausiert, gestartet)
    // Regelmäßige Abfrage alle 3 s, solange die Logik es erlaubt.
    LaunchedEffect(raum, weiter) {
        if (!weiter) return@LaunchedEffect
        while (true) {
            // The delay comes before each query, so the first periodic query runs 3 s after the
            // start. The loop ends only when the effect is cancelled.
            kotlinx.coroutines.delay(3000)
            abfrage(raum, false)
        }
    }
}

// Kopfband + das Overlay des Duells.
@Composable
fun FeedDuellBuehne(stand: FeedDuellStand, obenAbstand: Dp, eigeneGaeste: List<CoHostGast>, loadOpponentConfig: (suspend (String) -> VideoPlayerConfig?)?, onArmyJoin: (Any?) -> Unit, modifier: Modifier = Modifier, anbindung: DuellLikeAnbindung? = null) {
    // Der JWT für das Overlay: zuerst der Stream-JWT, sonst das nutzbare Access-Token.
    // Ein Fehler im TokenStore darf den Duell-Vorstand nicht kippen. Kein Token → leerer String.
    val context = LocalContext.current
    // With no keys, the token is read once while this stays composed. Later token changes are not
    // picked up.
    val t = remember {
        runCatching {
            val tj = TokenStore(context)
            // A blank stream JWT falls through to the access token.
            tj.streamJwt?.takeIf { it.isNotBlank() } ?: tj.usableAccessToken ?: ""
        }.getOrDefault("")
    }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        DuellKopfband(obenAbstand, modifier = Modifier.align(Alignment.TopStart))
        WellenDuellOverlay(
            // Dauer 300 s nur, wenn ein lokales Ende bekannt ist.
            state = BattleState(
                opponents = listOf(BattleOpponent(username = stand.gegner, score = stand.gegnerPunkte)),
                status = BattleStatus.ACTIVE,
                myScore = stand.meinePunkte,
                battleId = stand.battleId,
                durationSeconds = if (stand.endeLokal > 0L) 300 else 0,
                endeLokal = stand.endeLokal,
                round = stand.runde,
            ),
            raum = stand.raum,
            modifier = Modifier.align(Alignment.TopStart),
            token = t,
            loadOpponentConfig = loadOpponentConfig,
            onArmyJoin = onArmyJoin,
            obenAbstand = obenAbstand,
            eigeneGaeste = eigeneGaeste,
            duellPads = false,
            rabattAktiv = true,
            anbindung = anbindung,
        )
    }
}

/**
 * For example, a 24 dp status bar gives 76 dp.
 */
@Composable
fun feedDuellObenAbstand(): Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 52.dp
