/*
 * Holds xp and level, defaulting to zero xp at level one.
 */
package de.quaririx.app.data.model

data class MeXp(
    val xp:    Int = 0,
    val level: Int = 1
)
