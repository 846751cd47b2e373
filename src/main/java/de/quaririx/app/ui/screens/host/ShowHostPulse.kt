package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

internal suspend fun showHostPulse(
    pulseBursts: SnapshotStateList<HostPulseBurst>,
    burst: HostPulseBurst
) {
    // Matching by id removes every burst with that id after 1.6 seconds.
    delay(1600)
    pulseBursts.removeAll { it.id == burst.id }
}
