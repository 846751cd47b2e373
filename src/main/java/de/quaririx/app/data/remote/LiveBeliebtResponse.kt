/*
 * Carries an optional end-time string and a stream list that defaults to empty.
 */
package de.quaririx.app.data.remote

data class LiveBeliebtResponse(
    val endsAt: String? = null,
    val streams: List<LiveBeliebtStream> = emptyList(),
)
