/*
 * Wraps a list of sessions together with a count reported beside it.
 */
package de.quaririx.app.data.model

/**
 * The count is never computed from sessions, so the two can differ.
 */
data class SessionsResponse(
    val sessions: List<SessionInfo> = emptyList(),
    val count: Int = 0,
)
