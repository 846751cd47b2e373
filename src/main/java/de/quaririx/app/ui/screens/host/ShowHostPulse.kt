package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun showHostPulse(
    pulseBursts: SnapshotStateList<HostPulseBurst>,
    burst: HostPulseBurst
) {
    // Matching by id removes every burst with that id after 1.6 seconds.
    delay(1600)
    pulseBursts.removeAll { it.id == burst.id }
}

/**
 * Zeigt einen Like-Puls: nur wenn Pulse an sind, mit fortlaufender Id und optionaler
 * Beschriftung; nach 1,6 s verschwindet er wieder.
 */
internal fun showHostPulse(
    bursts: SnapshotStateList<HostPulseBurst>,
    scope: CoroutineScope,
    pulseEnabled: MutableState<Boolean>,
    pulseSequence: MutableLongState,
    viewerLabel: String?,
) {
    if (!pulseEnabled.value) return
    pulseSequence.longValue += 1
    val burst = HostPulseBurst(pulseSequence.longValue, viewerLabel)
    bursts.add(burst)
    scope.launch { showHostPulse(bursts, burst) }
}
