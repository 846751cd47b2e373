/*
 * Removes a single danmaku message from the shared list after it has been shown for a while.
 * removeAfterDelay waits 6200 ms and then deletes every entry whose id matches.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.delay

internal class WatchScreenDanmakuRemoval(
    private val danmakuMessages: SnapshotStateList<WatchDanmakuMessage>,
    private val id: Long,
) {
    suspend fun removeAfterDelay() {
        // If the calling coroutine is cancelled during this wait, the message stays in the list.
        delay(6200)
        // Nur die Nachricht mit dieser id entfernen.
        danmakuMessages.removeAll { matchesMessageId(id, it) }
    }
    companion object {
        private fun matchesMessageId(id: Long, it: WatchDanmakuMessage): Boolean =
            it.id == id
    }
}
