/*
 * Holds one fan-club emote; every field has a default, starting locked at level 1.
 */
package de.quaririx.app.data.remote

data class LiveFanEmote(
    val code: String = "",
    val emoji: String = "",
    val minLevel: Int = 1,
    val unlocked: Boolean = false,
)
