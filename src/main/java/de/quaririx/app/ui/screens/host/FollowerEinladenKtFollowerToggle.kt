/*
 * Click handler that moves one follower's username in or out of a shared selection list, based on
 * the selected flag captured when it was built.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class FollowerEinladenKtFollowerToggle(
    private val kandidat: FollowerKandidat,
    private val gewaehlt: Boolean,
    private val auswahl: SnapshotStateList<String>
) : () -> Unit {

    // Toggles the follower's selection; at most 20 followers can be selected.
    override fun invoke() {
        // Candidates that are not waehlbar ignore taps, even if they are already selected.
        if (kandidat.waehlbar) {
            if (gewaehlt) {
                auswahl.remove(kandidat.username)
                return
            }
            if (auswahl.size < 20) {
                auswahl.add(kandidat.username)
            }
        }
    }
}
