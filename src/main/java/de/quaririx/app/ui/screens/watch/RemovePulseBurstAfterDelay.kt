/*
 * Removes a pulse burst from the shared snapshot list after a fixed 1500 ms pause.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

internal suspend fun removePulseBurstAfterDelay(
    pulseBursts: SnapshotStateList<WatchPulseBurst>,
    burst: WatchPulseBurst
) {
    delay(1_500)
    // Matches on id, so every entry with that id goes; if none is left, nothing changes.
    pulseBursts.removeAll { it.id == burst.id }
}
