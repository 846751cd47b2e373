/*
 * Suspends about 1.1 seconds, then removes the given id from the shared list.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

internal suspend fun removeFlugAfterDelay(flug: SnapshotStateList<Long>, id: Long) {
    delay(1_100)
    flug.remove(id)
}
