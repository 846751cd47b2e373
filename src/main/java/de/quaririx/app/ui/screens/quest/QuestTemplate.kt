/*
 * Value type for a quest template, where equal fields make equal templates.
 */
package de.quaririx.app.ui.screens.quest

data class QuestTemplate(
    val title: String,
    val description: String,
    val type: QuestType,
    val targetValue: Int,
    val rewardType: RewardType,
    val rewardAmount: Int
)
