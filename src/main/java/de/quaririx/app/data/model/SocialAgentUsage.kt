/*
 * Usage counts whose defaults give a limit of 10, 0 used and 10 remaining.
 */
package de.quaririx.app.data.model

data class SocialAgentUsage(
    val date: String = "",
    val limit: Int = 10,
    val used: Int = 0,
    val remaining: Int = 10
)
