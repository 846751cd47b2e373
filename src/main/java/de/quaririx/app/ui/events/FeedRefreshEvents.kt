package de.quaririx.app.ui.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-weiter Trigger fuer Feed-Refresh.
 *
 * Jedes Event traegt den Zeitstempel (ms) seines Ausloesens.
 * Replay = 1, damit neue Sammler den zuletzt gesendeten Stamp
 * trotzdem einmal sehen.
 */
object FeedRefreshEvents {
    private val _published = MutableSharedFlow<Long>(replay = 1, extraBufferCapacity = 1)
    val published: SharedFlow<Long> = _published.asSharedFlow()

    private val _liveChanged = MutableSharedFlow<Long>(replay = 1, extraBufferCapacity = 1)
    val liveChanged: SharedFlow<Long> = _liveChanged.asSharedFlow()

    fun notifyPublished() {
        // tryEmit's result is ignored, so if slow collectors fill the replay slot plus the one
        // extra slot, this stamp is dropped instead of suspending the caller.
        _published.tryEmit(System.currentTimeMillis())
    }

    /** Meldet eine Aenderung am Live-Status. */
    fun notifyLiveChanged() {
        // Same drop rule as notifyPublished.
        _liveChanged.tryEmit(System.currentTimeMillis())
    }
}
