package de.quaririx.app.ui.screens.feed;

import de.quaririx.app.data.model.Room;
import de.quaririx.app.streaming.RecentlyEndedStreams;

import java.util.ArrayList;
import java.util.List;

public final class FeedViewModelKt {
    /** Nur die Räume, die gerade Live sind, anschließend durch
     *  RecentlyEndedStreams gefiltert. */
    static final List<Room> visibleLiveRooms(List<Room> all) {
        List<Room> live = new ArrayList<>();
        for (Room room : all) {
            if (room.isLive()) {
                live.add(room);
            }
        }
        // Ended-stream filtering only ever sees live rooms, because the live check runs first;
        // input order is kept.
        return RecentlyEndedStreams.INSTANCE.filterRooms(live);
    }
}
