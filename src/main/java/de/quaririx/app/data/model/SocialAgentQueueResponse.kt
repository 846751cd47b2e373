/*
 * Holds a queue reply's success flag and job list; the defaults are false and an empty list.
 */
package de.quaririx.app.data.model

data class SocialAgentQueueResponse(
    val success: Boolean = false,
    val jobs: List<SocialAgentQueueJob> = emptyList()
)
