package de.quaririx.app.ui.screens.quest

/** Callback that marks the quest as the one being edited. */
internal class SetEditingQuestAction(private val quest: de.quaririx.app.ui.screens.quest.Quest, private val editingQuest: androidx.compose.runtime.MutableState<de.quaririx.app.ui.screens.quest.Quest?>) : () -> Unit {
    /**
     * Replaces whichever quest was being edited, so only one is edited at a time.
     */
    override fun invoke() {
        editingQuest.value = quest
    }
}
