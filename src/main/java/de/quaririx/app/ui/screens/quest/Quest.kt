/*
 * Holds one quest as immutable data: its goal, reward, status, duration and progress counts.
 */
package de.quaririx.app.ui.screens.quest

/**
 * As a data class, equality and copy() cover all these fields.
 */
data class Quest(
    val id: String,
    val title: String,
    val description: String,
    val type: QuestType,
    val targetValue: Int,
    val rewardType: RewardType,
    val rewardAmount: Int,

    val status: QuestStatus,

    // Fortschritt
    val completedCount: Int,
    val totalCount: Int,

    val duration: QuestDuration
)
