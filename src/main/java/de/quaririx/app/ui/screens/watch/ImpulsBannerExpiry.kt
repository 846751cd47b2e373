package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.BattleSocketEvent
import kotlinx.coroutines.delay

// Hides the banner after a while, unless it has been replaced by a newer event in the meantime.
internal suspend fun expireImpulsBanner(event: BattleSocketEvent, impulsBanner: androidx.compose.runtime.MutableState<Pair<String,Int>?>) {
    delay(3200)
    // Cleared only if the shown banner still carries this event's scoreDelta; otherwise left
    // alone.
    if (impulsBanner.value?.second == event.scoreDelta) impulsBanner.value = null
}
