/*
 * Forwards viewer join events to the view model's beitrittsDrossel, skipping events for the user's
 * own username.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.MediasoupSignaling

class JoinEventCollector(private val viewModel: WatchViewModel) : kotlinx.coroutines.flow.FlowCollector<MediasoupSignaling.ViewerJoinEvent> {
    override suspend fun emit(value: MediasoupSignaling.ViewerJoinEvent) {
        val selfUsername = viewModel.myUsername.trim()
        // A blank own username turns off the self-check, so every join is forwarded.
        if (selfUsername.isNotBlank() && value.username == selfUsername) return
        viewModel.beitrittsDrossel.beigetreten(value.username, value.displayName)
    }
}
