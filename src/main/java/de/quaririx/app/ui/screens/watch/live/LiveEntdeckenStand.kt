/*
 * Holds the selected tab key, the loaded streams and a loading flag.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveBeliebtStream

data class LiveEntdeckenStand(
    val reiter: String = "_fuerdich",
    val streams: List<LiveBeliebtStream> = emptyList(),
    val loading: Boolean = false,
)
