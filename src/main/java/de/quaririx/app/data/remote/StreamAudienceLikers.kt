/*
 * Holds the liker list for a stream audience, plus hidden and taps counts.
 */
package de.quaririx.app.data.remote

data class StreamAudienceLikers(
    val users: List<StreamAudiencePerson>? = null,
    val hidden: Int = 0,
    val taps: Int = 0,
)
