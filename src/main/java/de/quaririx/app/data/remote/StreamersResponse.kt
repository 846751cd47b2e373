/*
 * Wraps a list of streamer entries, which defaults to empty when none are given.
 */
package de.quaririx.app.data.remote

data class StreamersResponse(
    val streamers: List<StreamerEntry> = emptyList()
)
