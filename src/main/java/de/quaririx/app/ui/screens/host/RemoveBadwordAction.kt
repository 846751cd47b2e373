/*
 * Click action that removes one bad word both on the server and from the local list.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RemoveBadwordAction(
    private val scope: CoroutineScope,
    private val session: StreamSession,
    private val word: String,
    private val badwords: SnapshotStateList<String>,
) : () -> Unit {
    override fun invoke() {
        // The server call runs in its own coroutine, so the local removal below does not wait for
        // it and is not undone if that call fails.
        scope.launch { session.signaling.removeBadword(word) }
        badwords.remove(word)
    }
}
