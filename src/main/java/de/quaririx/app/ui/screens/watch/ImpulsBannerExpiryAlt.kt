package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.BattleSocketEvent
import kotlinx.coroutines.delay

// Hides the banner after a while, unless it has been replaced by a newer event in the meantime.
internal suspend fun expireImpulsBannerAlt(event: BattleSocketEvent, impulsBanner: androidx.compose.runtime.MutableState<Pair<String,Int>?>) {
    delay(3200)
    // Cleared only if the banner's second value still equals this event's scoreDelta.
    if (impulsBanner.value?.second == event.scoreDelta) impulsBanner.value = null
}
