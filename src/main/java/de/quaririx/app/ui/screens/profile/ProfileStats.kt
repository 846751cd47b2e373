/*
 * Holds the profile counters. Every default is zero except level, which starts at 1.
 */
package de.quaririx.app.ui.screens.profile

data class ProfileStats(
    val followers: Int = 0,
    val following: Int = 0,
    val totalLikes: Int = 0,
    val clipsCount: Int = 0,
    val credits: Int = 0,
    val level: Int = 1,
    val xp: Int = 0,
    val videosCount: Int = 0,
)
