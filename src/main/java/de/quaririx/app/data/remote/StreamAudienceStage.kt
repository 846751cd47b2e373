/*
 * Holds a stream room's on-stage users, with hidden and count defaulting to zero.
 */
package de.quaririx.app.data.remote

data class StreamAudienceStage(
    val users: List<StreamAudiencePerson>? = null,
    val hidden: Int = 0,
    val count: Int = 0
)
