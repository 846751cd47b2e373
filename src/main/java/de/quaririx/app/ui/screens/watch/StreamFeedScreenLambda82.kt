/*
 * Runs one of two actions on the captured view model and room: classId 0 requests viewer
 * statistics, and any other id leaves the room through the fullscreen player.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.Room

// Room callbacks on the view model; classId picks the one that runs.
class StreamFeedScreenLambda82(val viewModel: StreamFeedViewModel, val room: Room, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0 -> return requestViewerStats(viewModel, room)
            else -> {
                val target = room
                return StreamFullscreenPlayerContent.leaveRoom(viewModel, target)
            }
        }
    }
}
