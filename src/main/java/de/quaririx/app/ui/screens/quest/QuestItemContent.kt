/*
 * Draws the quest card at one index of a list captured at construction. Its edit and delete
 * callbacks write to the shared editing-quest and quest-list states.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class QuestItemContent(private val items: List<de.quaririx.app.ui.screens.quest.Quest>, private val editingQuest: androidx.compose.runtime.MutableState<de.quaririx.app.ui.screens.quest.Quest?>, private val quests: androidx.compose.runtime.MutableState<List<de.quaririx.app.ui.screens.quest.Quest>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, which is held separately from quests.value.
        val quest = items[index]
        // Callbacks are recreated only when the quest changes.
        val onEdit = remember(quest) { SetEditingQuestAction(quest, editingQuest) }
        val onDelete = remember(quest) { DeleteQuestAction(quests, quest) }
        // Edit and delete only change state; the card itself does not touch either list.
        QuestCard(quest = quest, onEdit = onEdit, onDelete = onDelete)
    }
}
