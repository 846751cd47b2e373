/*
 * Waits six seconds, then removes every entry whose first element equals the given id from the
 * danmaku list.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

private suspend fun removeDanmakuAfterDelay(
    danmakuMessages: SnapshotStateList<Triple<Long, *, *>>,
    id: Long,
) {
    delay(6_000)
    danmakuMessages.removeIf { it.first == id }
}
