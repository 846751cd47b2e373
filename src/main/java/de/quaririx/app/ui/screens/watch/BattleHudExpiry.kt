package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import kotlinx.coroutines.delay

// Marks the ended battle's HUD inactive, then removes it if no new battle has become active.
internal suspend fun expireBattleHud(endeId: String, battleHudState: androidx.compose.runtime.MutableState<WatchBattleHudState?>) {
    OrbitDuellZentrale.halteNachEnde(endeId)
    // A HUD without a battleId counts as the ended one; a null HUD stays null.
    if (battleHudState.value?.battleId.orEmpty().isBlank() || battleHudState.value?.battleId == endeId) {
        battleHudState.value = battleHudState.value?.copy(active = false)
    }
    delay(2600)
    // Removed only if still inactive after the delay.
    if (battleHudState.value?.active == false) {
        battleHudState.value = null
    }
}
