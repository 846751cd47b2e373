/*
 * Renders one quest template, picked by list index, as a card whose click hands that template and
 * the shared quests state to onQuestTemplateClick.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class QuestCreatorItemContent(
    private val items: List<QuestTemplate>,
    private val questsState: MutableState<List<Quest>>
) {
    // One card per quest template; the click handler is remembered per template
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        index: Int
    ) {
        // The qualified this is needed because the items parameter, a LazyItemScope, shadows the
        // template list.
        val item = this@QuestCreatorItemContent.items[index]
        val onClick: () -> Unit = remember(item) {
            { onQuestTemplateClick(item, questsState) }
        }
        QuestTemplateCard(item, onClick)
    }
}
