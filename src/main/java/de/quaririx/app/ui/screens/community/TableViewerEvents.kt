package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

/**
 * Leitet die Events des Tisch-Viewer-LiveKit-Rooms an [TableViewerEventCollector] weiter.
 */
private fun TableViewerEvents(model: CommunityViewModel, rm: Room): suspend CoroutineScope.() -> Unit = {
    rm.events.events.collect(
        TableViewerEventCollector(model, rm)
    )
}
