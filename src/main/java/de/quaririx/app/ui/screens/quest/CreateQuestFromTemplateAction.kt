/*
 * Builds a new draft quest from the template each time it is invoked and appends it to the shared
 * quest list state.
 */
package de.quaririx.app.ui.screens.quest

internal class CreateQuestFromTemplateAction(private val template: de.quaririx.app.ui.screens.quest.QuestTemplate, private val quests: androidx.compose.runtime.MutableState<List<de.quaririx.app.ui.screens.quest.Quest>>) : () -> Unit {
    override fun invoke() {
        // The id is the current time in milliseconds as text, and every copy starts in DRAFT
        // status with duration D7.
        val newQuest = Quest(id = System.currentTimeMillis().toString(), title = template.title, description = template.description, type = template.type, targetValue = template.targetValue, rewardType = template.rewardType, rewardAmount = template.rewardAmount, status = QuestStatus.DRAFT, 0, 50, duration = QuestDuration.D7)
        // A new list is assigned rather than the old one changed, so readers of the state see the
        // update.
        quests.value = quests.value + newQuest
    }
}
