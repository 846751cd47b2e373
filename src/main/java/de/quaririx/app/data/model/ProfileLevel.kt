package de.quaririx.app.data.model

/**
 * Level + XP.
 */
data class ProfileLevel(
    val level: Int = 1,
    val xp: Int = 0,
)
