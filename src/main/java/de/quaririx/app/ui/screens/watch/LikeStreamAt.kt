package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.snapshots.SnapshotStateList

// Removes the batch of five tap hearts starting at baseId after 950 ms
internal suspend fun likeStreamAt(tapHearts: SnapshotStateList<FeedTapHeart>, baseId: Long) {
    kotlinx.coroutines.delay(950L)
    // This removes ids baseId through baseId + 4. For example, baseId 100 removes 100 to 104.
    tapHearts.removeAll { it.id >= baseId && it.id < baseId + 5 }
}
