package de.quaririx.app.ui.screens.streams

import de.quaririx.app.data.model.Room

private class StreamsTwoPaneRoomAction(
    private val onRoom: (Room) -> Unit,
    private val room: Room,
    private val kind: Int,
) : () -> Any? {
    /**
     * Only kind 0 calls twoPaneRoomLambda; any other value, including negatives, goes to
     * streamExplorerRoomLambda.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> twoPaneRoomLambda(onRoom, room)
        else -> StreamExplorerScreen3Item1.streamExplorerRoomLambda(onRoom, room)
    }
}
