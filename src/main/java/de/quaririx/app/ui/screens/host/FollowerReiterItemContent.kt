/*
 * Renders one follower row of a lazy list, passing FollowerZeile the row's selected state and a
 * remembered toggle callback.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

class FollowerReiterItemContent(
    private val followers: List<FollowerKandidat>,
    private val auswahl: SnapshotStateList<String>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val kandidat = followers[index]
        val gewaehlt = auswahl.contains(kandidat.username)
        // Keying on gewaehlt rebuilds the callback whenever the selection flips, which keeps its
        // captured flag current.
        val onToggle: () -> Unit = remember(kandidat, gewaehlt) { FollowerEinladenKtFollowerToggle(kandidat, gewaehlt, auswahl) }
        FollowerZeile(kandidat, gewaehlt, onToggle)
    }
}
