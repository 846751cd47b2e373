/*
 * A click action that lifts a subnet ban: it launches the server unban on scope and removes the
 * subnet from bannedSubnets.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SecurityUnbanAction(
    private val scope: CoroutineScope,
    private val bannedSubnets: SnapshotStateList<String>,
    private val subnet: String,
    private val session: StreamSession,
) : () -> Unit {
    override operator fun invoke() {
        this@SecurityUnbanAction.scope.launch { this@SecurityUnbanAction.session.signaling.unbanSubnet(this@SecurityUnbanAction.subnet) }
        // Runs without waiting for the launched coroutine, so the list updates before the server
        // answers; only the first matching entry is removed.
        this@SecurityUnbanAction.bannedSubnets.remove(this@SecurityUnbanAction.subnet)
    }
}
