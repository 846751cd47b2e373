/*
 * Passes AlleGaesteStummZeile a callback that writes one muted flag for every active guest id into
 * the shared snapshot map.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

import kotlin.Pair

class MutedGuestsItem(
    private val activeGuests: List<Pair<String, *>>,
    private val mutedGuests: SnapshotStateMap<String, Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // Stumm/Aktiv global pro Guest
        AlleGaesteStummZeile { muted ->
            activeGuests.forEach { (gid, _) ->
                mutedGuests[gid] = muted
            }
        }
    }
}
