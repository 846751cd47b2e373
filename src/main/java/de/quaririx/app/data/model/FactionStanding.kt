/*
 * Holds one faction's standing; every field has a default, so an instance can be built with no
 * arguments.
 */
package de.quaririx.app.data.model

data class FactionStanding(
    val id: String = "",
    val name: String = "",
    val emoji: String = "",
    val color: String = "#6C63FF",
    val score: Long = 0,
    val members: Int = 0,
    val rank: Int = 0
)
