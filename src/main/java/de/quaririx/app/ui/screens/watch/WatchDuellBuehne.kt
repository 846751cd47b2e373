/*
 * Shows the running battle of the watched room to a viewer. BattleSocketCollector turns the room's
 * battle events into HUD state. While that state exists and the stage is visible, it is mapped to
 * an active BattleState with one opponent and drawn by WellenDuellOverlay. Likes for either side
 * go to sendLikeDuell.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.ui.components.duelllikes.DuellLikeAnbindung
import de.quaririx.app.ui.screens.host.DuellObenWatch
import de.quaririx.app.ui.screens.host.WellenDuellOverlay

/**
 * The running battle of the watched room: [BattleSocketCollector] fills the HUD state from the
 * room's battle events ([WatchViewModel.battleEvents]), and the battle stage draws it in viewer mode,
 * with the duel likes of both sides.
 */
@Composable
internal fun WatchDuellBuehne(roomId: String, viewModel: WatchViewModel, sichtbar: Boolean) {
    val scope = rememberCoroutineScope()
    // Keyed on roomId, so a new room starts with no HUD.
    val hud = remember(roomId) { mutableStateOf<WatchBattleHudState?>(null) }
    val impulsBanner = remember(roomId) { mutableStateOf<Pair<String, Int>?>(null) }
    LaunchedEffect(roomId) { viewModel.battleEvents.collect(BattleSocketCollector(roomId, scope, hud, impulsBanner)) }
    // Remembered per room, so the like callback keeps the room id it was created with.
    val anbindung = remember(roomId) { DuellLikeAnbindung(onLike = { seite -> viewModel.sendLikeDuell(roomId, seite) }) }
    // Returns early while there is no HUD or the stage is hidden. The collector above keeps
    // running, so the HUD stays current for when it shows again.
    val stand = hud.value?.takeIf { sichtbar } ?: return
    // bonusActive comes from the remaining bonus seconds: 0 gives false, 15 gives true.
    WellenDuellOverlay(
        state = BattleState(
            opponents = listOf(BattleOpponent(stand.opponentRoom, stand.opponentScore)),
            status = BattleStatus.ACTIVE,
            myScore = stand.myScore,
            battleId = stand.battleId,
            durationSeconds = stand.durationSeconds,
            startedAt = stand.startedAt,
            endeLokal = stand.endeLokal,
            bonusActive = stand.bonusSekunden > 0,
            bonusMultiplier = stand.bonusMultiplier,
            round = stand.round,
            maxRounds = stand.maxRounds,
        ),
        raum = roomId,
        loadOpponentConfig = OpponentConfigFetch(viewModel),
        obenAbstand = DuellObenWatch,
        anbindung = anbindung,
    )
}
