/*
 * Pairs a team's id with its label, both plain strings.
 */
package de.quaririx.app.ui.streamgames

data class StreamGameTeam(
    val id: String,
    val label: String,
)
