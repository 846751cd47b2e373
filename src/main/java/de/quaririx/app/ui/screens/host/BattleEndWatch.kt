/*
 * Marks the displayed duel as ended and keeps that state visible for at least 4.5 seconds.
 * Afterwards it closes the lobby and clears the duel, but only if that same duel is still shown.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus

internal suspend fun endBattleAfterDelay(
    endeId: String,
    battleState: MutableState<BattleState?>,
    showBattleLobby: MutableState<Boolean>,
) {
    val started = System.currentTimeMillis()
    OrbitDuellZentrale.halteNachEnde(endeId)
    // Ohne battle_id oder mit passender ID gilt das Ende für das angezeigte Duell.
    val battleMatchesOrUnset = {
        val battleId = battleState.value?.battleId
        battleId == null || battleId.isBlank() || battleId == endeId
    }
    if (!battleMatchesOrUnset()) return
    battleState.value = battleState.value?.copy(status = BattleStatus.ENDED)
    val minimumDurationMs = 4500L
    // Time spent in halteNachEnde counts toward the minimum. If it took 1000 ms, the wait is 3500
    // ms. If it took 5000 ms, the wait is negative and no delay happens.
    val wait = minimumDurationMs - (System.currentTimeMillis() - started)
    if (wait > 0) kotlinx.coroutines.delay(wait)
    // Checks again after the wait, since the state may have been replaced by another duel or
    // status in the meantime.
    if (battleMatchesOrUnset() && battleState.value?.status == BattleStatus.ENDED) {
        showBattleLobby.value = false
        battleState.value = null
    }
}
