package de.quaririx.app.ui.screens.feed

import de.quaririx.app.data.model.Room
import de.quaririx.app.streaming.RecentlyEndedStreams

/** Nur die Räume, die gerade Live sind, anschließend durch
 *  RecentlyEndedStreams gefiltert. */
internal fun List<Room>.visibleLiveRooms(): List<Room> {
    val live = ArrayList<Room>()
    for (room in this) {
        if (room.isLive) {
            live.add(room)
        }
    }
    // Ended-stream filtering only ever sees live rooms, because the live check runs first;
    // input order is kept.
    return RecentlyEndedStreams.filterRooms(live)
}
