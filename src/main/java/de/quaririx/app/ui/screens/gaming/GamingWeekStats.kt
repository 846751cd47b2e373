/*
 * Groups three integer totals and a rank into one value.
 */
package de.quaririx.app.ui.screens.gaming

data class GamingWeekStats(
    val eventsJoined: Int,
    val battlesWon: Int,
    val pointsEarned: Int,
    val currentRank: Int,
)
