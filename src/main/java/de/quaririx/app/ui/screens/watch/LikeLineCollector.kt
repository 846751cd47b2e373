/*
 * Appends each like event to the view model's chat messages as a line, keeping only the newest 200
 * entries.
 */
package de.quaririx.app.ui.screens.watch

class LikeLineCollector(private val viewModel: WatchViewModel) : kotlinx.coroutines.flow.FlowCollector<de.quaririx.app.ui.screens.watch.live.LiveLikeLineEvent> {
    override suspend fun emit(value: de.quaririx.app.ui.screens.watch.live.LiveLikeLineEvent) {
        // An event is dropped only when both room ids are non-blank and differ; a blank id on
        // either side lets it through.
        if (value.roomId.isNotBlank() && viewModel.currentRoomUsername.isNotBlank() && value.roomId != viewModel.currentRoomUsername) return
        viewModel._chatMessages.value = (viewModel._chatMessages.value + de.quaririx.app.ui.screens.watch.live.LiveErlebnisSocket.likeZeile(value)).takeLast(200)
    }
}
