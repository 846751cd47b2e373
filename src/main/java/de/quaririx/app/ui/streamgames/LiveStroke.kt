/*
 * Holds one stroke with its session id, an optional version, and an ownership flag that defaults
 * to false.
 */
package de.quaririx.app.ui.streamgames

internal data class LiveStroke(
    val sessionId: String,
    val version: Int?,
    val stroke: StreamGameStroke,
    val own: Boolean = false,
)
